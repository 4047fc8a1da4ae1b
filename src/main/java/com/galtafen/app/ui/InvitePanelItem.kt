/*
 * Places the invite form inside a CommandPanel as one lazy list item and passes its shared states
 * and callback through unchanged. A new InvitePanelContent is built on each composition.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class InvitePanelItem(
    private val inviteCrewCode: MutableState<String>,
    private val onInviteFleetMember: (String, String) -> Unit,
    private val inviteRank: MutableState<String>,
    private val commandState: FleetCommandUiState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CommandPanel {
            InvitePanelContent(
                inviteCrewCode = inviteCrewCode,
                onInviteFleetMember = onInviteFleetMember,
                inviteRank = inviteRank,
                commandState = commandState,
            )()
        }
    }
}
