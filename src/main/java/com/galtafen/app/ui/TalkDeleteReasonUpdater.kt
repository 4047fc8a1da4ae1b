/*
 * Function object that writes each received string into the delete-reason state, overwriting the
 * previous value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkDeleteReasonUpdater(
    private val deleteReason: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        deleteReason.value = value
    }
}
