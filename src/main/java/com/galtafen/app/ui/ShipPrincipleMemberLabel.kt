/*
 * Shows a member's label as text built by commandDisplayName from the member's display name and
 * username.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrincipleMember

internal class ShipPrincipleMemberLabel(
    private val member: ShipPrincipleMember
) {
    @Composable
    fun invoke() {
        Text(commandDisplayName(member.displayName, member.username))
    }
}
