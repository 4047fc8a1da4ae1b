/*
 * Shows a member's display name on a chip, falling back to the username when that name is blank.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.MissionMember

internal class MissionMemberChipLabel(
    private val member: MissionMember
) {
    @Composable
    operator fun invoke() {
        Text(member.displayName.ifBlank { member.username })
    }
}
