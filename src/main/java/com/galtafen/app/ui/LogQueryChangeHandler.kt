/*
 * Text-change callback that stores each new input string in logQuery, replacing the old value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class LogQueryChangeHandler(val logQuery: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String): Unit = run { logQuery.value = it }
}
