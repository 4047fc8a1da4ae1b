package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrincipleEntry

/**
 * Longer texts are cut at 18 characters with no ellipsis added.
 */
@Composable
internal fun ShipPrincipleChipLabel(principle: ShipPrincipleEntry) {
    // Chips show only the start of the principle text.
    Text(principle.text.take(18))
}
