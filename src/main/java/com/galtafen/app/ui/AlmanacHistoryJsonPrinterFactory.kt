/*
 * Each call builds a new Gson that pretty-prints its JSON output.
 */
package com.galtafen.app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object AlmanacHistoryJsonPrinterFactory : () -> Gson {
    override fun invoke(): Gson = GsonBuilder().setPrettyPrinting().create()
}
