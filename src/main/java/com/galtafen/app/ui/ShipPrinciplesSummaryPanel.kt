/*
 * Wraps the feedback text in a CommandPanel painted with a three-colour horizontal gradient, as
 * the content of a lazy-list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class ShipPrinciplesSummaryPanel(
    private val principlesState: ShipPrinciplesUiState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The colours are packed ARGB Long values and run from left to right across the panel.
        CommandPanel(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color(4282003483),
                    Color(4280951574),
                    Color(4279570699)
                )
            ),
            content = { ShipPrinciplesFeedbackText(principlesState)() }
        )
    }
}
