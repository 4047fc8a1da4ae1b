/*
 * Renders one lazy-list row by fetching the FleetMemberLite at the index and passing it to
 * QuartersMemberCardContent inside ExpansionSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FleetMemberLite

class QuartersLiteItem(private val items: List<FleetMemberLite>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val lite = items.get(index)
        ExpansionSurfaceCard { QuartersMemberCardContent(lite)(this) }
    }
}
