/*
 * Renders the selected fleet ship as a lazy-list item: its name, a captain and crew-count line,
 * and one button that reports the ship's id to the caller's principles callback. The class only
 * holds the ship and the callback; the drawing happens in the composable extension invoke on
 * LazyItemScope, so it must be called from inside a lazy list item block.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetShip

internal class FleetShipPrinciplesItem(
    private val selectedShip: FleetShip,
    private val onOpenPrinciples: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CommandPanel {
                    Text(
                        text = selectedShip.name,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The captain name falls back to creatorUsername when creatorDisplayName is
                    // empty or only whitespace, so a display name of "  " shows the username
                    // instead; the crew count is members.size, so a four-member list shows 4.
                    Text(
                        text = "船長 ${selectedShip.creatorDisplayName.ifBlank { selectedShip.creatorUsername }} / 乗組員 ${selectedShip.members.size} 名",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // Clicking passes selectedShip.id rather than the ship object to
                        // onOpenPrinciples, and the test tag lets UI tests find this button.
                        Button(
                            onClick = { onOpenPrinciples(selectedShip.id) },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("fleet-principles-card"),
                            content = { Text("船の掟") },
                        )
                    }
        }
    }
}
