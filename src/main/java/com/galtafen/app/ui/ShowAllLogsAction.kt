/*
 * Click action that writes the literal "all" into logFilter.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ShowAllLogsAction(val logFilter: MutableState<String>) : Function0<Unit> {
    override fun invoke(): Unit = run { logFilter.value = "all" }
}
