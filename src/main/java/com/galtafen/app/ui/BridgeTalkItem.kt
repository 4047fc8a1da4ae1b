/*
 * Renders one lazy-list card for the talk hub, with a fixed title and detail. Tapping it hands the
 * selected ship's id to onOpenTalkHub.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetShip

@Composable
internal fun LazyItemScope.BridgeTalkItem(
    selectedShip: FleetShip,
    onOpenTalkHub: (String) -> Unit,
) {
    BridgeAccessCard(
        title = "談話室 (Talk Room)",
        detail = "個人・グループの連絡と相談。",
        icon = Icons.Outlined.ChatBubbleOutline,
        testTag = "fleet-talk-card",
        onClick = { onOpenTalkHub(selectedShip.id) },
    )
}
