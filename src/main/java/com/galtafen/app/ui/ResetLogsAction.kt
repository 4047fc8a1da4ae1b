/*
 * Click action that writes the literal "reset" into logFilter.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ResetLogsAction(val logFilter: MutableState<String>) : Function0<Unit> {
    override fun invoke(): Unit = run { logFilter.value = "reset" }
}
