/*
 * Function object that passes each URL to openExternalUrl with the captured Context.
 */
package com.galtafen.app.ui

import android.content.Context

internal class UrlOpener(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        openExternalUrl(context, url)
    }
}
