/*
 * Shows a candidate's name as chosen by commandDisplayName from the member's display name and
 * username.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetMember

internal class TransferCandidateLabel(
    private val member: FleetMember
) {
    @Composable
    operator fun invoke() {
        Text(commandDisplayName(member.displayName, member.username))
    }
}
