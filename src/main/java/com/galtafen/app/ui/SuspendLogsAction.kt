/*
 * Click action that writes the literal "suspend" into logFilter on every run.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SuspendLogsAction(val logFilter: MutableState<String>) : Function0<Unit> {
    override fun invoke(): Unit = run { logFilter.value = "suspend" }
}
