/*
 * Renders one lazy-list card that opens the quarters screen for the selected ship. Its title and
 * detail text switch on isCaptainCabin.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetShip

@Composable
internal fun LazyItemScope.BridgeCabinItem(
    isCaptainCabin: Boolean,
    selectedShip: FleetShip,
    onOpenQuarters: (String) -> Unit,
) {
    BridgeAccessCard(
        title = if (isCaptainCabin) "船長室 (Captain's Cabin)" else "船員の部屋 (Crew Quarters)",
        detail = if (isCaptainCabin) "船内のポイント運用と金貨レート管理。" else "自分のポイント推移とランキング確認。",
        icon = Icons.Outlined.Home,
        testTag = "fleet-captain-card",
        onClick = { onOpenQuarters(selectedShip.id) },
    )
}
