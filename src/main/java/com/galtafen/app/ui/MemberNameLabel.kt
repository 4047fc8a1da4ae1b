/*
 * Shows a member's name as text, using the username when the display name is blank, and appends "
 * (Owner)" for the owner.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetMember

private class MemberNameLabel(
    private val member: FleetMember,
    private val isOwner: Boolean,
) {
    @Composable
    operator fun invoke(): Unit {
        val name =
            if (member.displayName.isBlank()) member.username
            else member.displayName
        androidx.compose.material3.Text(if (isOwner) "$name (Owner)" else name)
    }
}
