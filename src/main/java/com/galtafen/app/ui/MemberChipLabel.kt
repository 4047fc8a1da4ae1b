/*
 * Shows a member's chip text, with the name chosen by commandDisplayName from the display name and
 * username.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetMember

internal class MemberChipLabel(private val member: FleetMember) {
    @Composable
    operator fun invoke() {
        Text(text = commandDisplayName(member.displayName, member.username))
    }
}
