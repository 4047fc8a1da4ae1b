/*
 * Renders the header card for one selected fleet ship in a lazy list. The card shows the ship
 * name, a captain and crew-count line, and a wrapping row of shortcut buttons. Each button
 * forwards to a callback given at construction, and most of them pass the ship id. Which buttons
 * appear depends on canManageChat and on whether a shift-settings system id was supplied. The
 * class holds no state of its own, and calling an instance emits the composable.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetShip

internal class QuartersShipItem(
    private val selectedShip: FleetShip,
    private val canManageChat: Boolean,
    private val shiftSettingsSystemId: String?,
    private val onOpenWarning: () -> Unit,
    private val onOpenCouncil: () -> Unit,
    private val onOpenCommand: (String) -> Unit,
    private val onOpenPrinciples: (String) -> Unit,
    private val onOpenTalkModeration: (String) -> Unit,
    private val onOpenShiftSettings: (String, String) -> Unit,
    private val onOpenShishi: (String) -> Unit,
    private val onOpenSalute: (String) -> Unit,
    private val onOpenTrading: (String) -> Unit,
) {
    /**
     * As an operator, invoke lets the owner call an instance like a composable function.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The gradient runs left to right from dark brown to near black, behind all the card
        // content.
        ExpansionSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF3E2514),
                    Color(0xFF2A190F),
                    Color(0xFF14100C),
                ),
            ),
        ) {
            Text(
                selectedShip.name,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            // A blank display name (empty or whitespace only) falls back to the username. The crew
            // figure is the size of the members list, so three members show 3.
            Text(
                "船長 ${selectedShip.creatorDisplayName.ifBlank { selectedShip.creatorUsername }} / 乗組員 ${selectedShip.members.size} 名",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(12.dp))
            // FlowRow wraps the buttons onto new lines when they exceed the width, with 10dp gaps
            // in both directions.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                BridgeShortcutButton("船団管理", onClick = { onOpenCommand(selectedShip.id) })
                BridgeShortcutButton("船の掟", onClick = { onOpenPrinciples(selectedShip.id) })
                // The moderation shortcut is shown only when the user may manage chat.
                if (canManageChat) {
                    BridgeShortcutButton("船員設定", onClick = { onOpenTalkModeration(selectedShip.id) })
                }
                // shiftSettingsSystemId is a val, so this null check smart-casts it, and the
                // lambda passes a non-null String alongside the ship id.
                if (shiftSettingsSystemId != null) {
                    BridgeShortcutButton("当直表設定", onClick = { onOpenShiftSettings(selectedShip.id, shiftSettingsSystemId) })
                }
                BridgeShortcutButton("ShiShiに謁見", onClick = { onOpenShishi(selectedShip.id) })
                BridgeShortcutButton("港の記録", onClick = { onOpenSalute(selectedShip.id) })
                BridgeShortcutButton("交易室", onClick = { onOpenTrading(selectedShip.id) })
                // The warning and council callbacks take no ship id, so they are passed as they
                // are.
                BridgeShortcutButton("警告板", onClick = onOpenWarning)
                BridgeShortcutButton("評議", onClick = onOpenCouncil)
            }
        }
    }
}
