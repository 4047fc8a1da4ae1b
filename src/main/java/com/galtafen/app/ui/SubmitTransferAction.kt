/*
 * Sends the current target id and crew code to the transfer callback, then resets both inputs.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SubmitTransferAction(
    private val onTransferFleetCommand: (Int?, String) -> Unit,
    private val transferFleetTargetUserId: MutableState<Int?>,
    private val transferFleetCrewCode: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        // Both values are read before the reset, so the callback gets what was entered, which may
        // still be a null id or an empty code.
        onTransferFleetCommand(transferFleetTargetUserId.value, transferFleetCrewCode.value)
        transferFleetTargetUserId.value = null
        transferFleetCrewCode.value = ""
    }
}
