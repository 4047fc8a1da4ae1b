/*
 * Renders one lazy-list item as a surface card with a three-stop horizontal gradient background,
 * filled by the card body built from the same UI state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class AlmanacListCard(
    private val almanacState: AlmanacUiState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The colour stops run from left to right in list order.
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF234251),
                    Color(0xFF102230),
                    Color(0xFF0A1522)
                )
            ),
            content = { AlmanacListCardBody(almanacState)(this) }
        )
    }
}
