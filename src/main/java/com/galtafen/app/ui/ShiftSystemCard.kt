/*
 * Lazy-list item composable that places a shift system's card content inside a module surface
 * card, painted with a horizontal gradient of three colour stops.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import com.galtafen.app.data.ShiftSystemDetail
import com.galtafen.app.ui.theme.ns

@Composable
internal fun LazyItemScope.ShiftSystemCard(
    system: ShiftSystemDetail,
) {
    ModuleSurfaceCard(
        brush = Brush.horizontalGradient(
            listOf(ns(4280303709L), ns(4279445048L), ns(4278982435L)),
        ),
    ) {
        ShiftSystemCardContent(system)
    }
}
