package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrincipleMember

private class TargetMemberLabel(
    private val member: ShipPrincipleMember,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Label text is whatever commandDisplayName returns for these two names.
        Text(commandDisplayName(member.displayName, member.username))
    }
}
