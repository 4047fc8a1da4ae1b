/*
 * Chip label for a member, showing the text that commandDisplayName builds from the member's
 * displayName and username.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrincipleMember

internal class TargetMemberLabel(
    private val member: ShipPrincipleMember,
) {
    @Composable
    operator fun invoke() {
        Text(commandDisplayName(member.displayName, member.username))
    }
}
