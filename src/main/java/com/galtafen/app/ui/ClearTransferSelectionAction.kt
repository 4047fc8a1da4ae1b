/*
 * Resets both transfer inputs, setting the chosen member id to null and the typed crew code to
 * empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ClearTransferSelectionAction(
    private val transferFleetTargetUserId: MutableState<Int?>,
    private val transferFleetCrewCode: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        transferFleetTargetUserId.value = null
        transferFleetCrewCode.value = ""
    }
}
