/*
 * Lazy-list item that draws a CommandPanel filled with a three-colour horizontal gradient, with
 * the ship name block inside it.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.ShipOathReviewPayload

@Suppress("FunctionName")
internal class PanelLambda(
    private val payload: ShipOathReviewPayload,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A new ShipNameLambda is built on each recomposition and invoked straight away as the
        // panel content.
        CommandPanel(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF3E2F43),
                    Color(0xFF2A202E),
                    Color(0xFF161119),
                ),
            ),
        ) { ShipNameLambda(payload).invoke() }
    }
}
