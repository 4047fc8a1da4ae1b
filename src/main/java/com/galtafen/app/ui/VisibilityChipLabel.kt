/*
 * Shows a member's name on a chip, using the display name unless it is blank (empty or whitespace
 * only), in which case the username is shown.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.WarningFleetMember

internal class VisibilityChipLabel(
    private val member: WarningFleetMember,
) {
    @Composable
    operator fun invoke() {
        Text(member.displayName.ifBlank { member.username })
    }
}
