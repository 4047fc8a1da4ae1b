/*
 * Renders two small caption lines, the captain and the crew count, under a ship's name. Both the
 * selected-ship card and each ship card in the list use it.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetShip

@Composable
internal fun FleetSelectedShipSummary(ship: FleetShip) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        // When the display name is empty or whitespace, the captain line falls back to the
        // username.
        Text(
            "船長: ${ship.creatorDisplayName.ifBlank { ship.creatorUsername }}",
            color = Color(0xFFE0D2B8),
            style = MaterialTheme.typography.labelSmall,
        )
        // The crew count is the size of ship.members.
        Text("乗員: ${ship.members.size} 名", color = Color(0xFFE0D2B8), style = MaterialTheme.typography.labelSmall)
    }
}
