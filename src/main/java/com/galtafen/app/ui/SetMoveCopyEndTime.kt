/*
 * Writes a picked end time into move/copy state unchanged, with no checks or date adjustment.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SetMoveCopyEndTime(
    private val moveCopyEndTime: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        moveCopyEndTime.value = value
    }
}
