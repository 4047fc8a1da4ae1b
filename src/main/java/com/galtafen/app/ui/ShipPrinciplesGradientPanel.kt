/*
 * Draws a CommandPanel over a dark left-to-right gradient, with header content built from the
 * payload.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.ShipPrinciplesPayload

@Composable
internal fun ShipPrinciplesGradientPanel(payload: ShipPrinciplesPayload) {
    CommandPanel(
        brush = Brush.horizontalGradient(
            colors = listOf(
                Color(0xFF273247),
                Color(0xFF1B2432),
                Color(0xFF111722)
            )
        )
    ) {
        // The trailing () calls the value that ShipPrinciplesHeaderText returns, and that call is
        // what draws the header.
        ShipPrinciplesHeaderText(payload = payload)()
    }
}
