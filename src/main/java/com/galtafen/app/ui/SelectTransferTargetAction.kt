/*
 * Chip click action for one fleet member: it toggles that member's userId as the transfer target
 * and empties the crew code, so this action never leaves a picked member and a typed code set
 * together.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.FleetMember

internal class SelectTransferTargetAction(
    private val member: FleetMember,
    private val transferFleetTargetUserId: MutableState<Int?>,
    private val transferFleetCrewCode: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        // Selecting the already selected member clears the selection.
        transferFleetTargetUserId.value = if (transferFleetTargetUserId.value == member.userId) null else member.userId
        transferFleetCrewCode.value = ""
    }
}
