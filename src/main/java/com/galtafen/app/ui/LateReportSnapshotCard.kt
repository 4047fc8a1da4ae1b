/*
 * Renders a lazy list card with a dark three-color horizontal gradient background and fills it
 * with the snapshot's title and fixed description.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.galtafen.app.data.LateReportSnapshotResponse

@Composable
fun LazyItemScope.LateReportSnapshotCard(snapshot: LateReportSnapshotResponse?) {
    ExpansionSurfaceCard(
        brush = Brush.horizontalGradient(
            listOf(
                Color(0xFF243C3A),
                Color(0xFF162827),
                Color(0xFF0F1719),
            ),
        ),
    ) {
        // A null snapshot is passed through as is, and the content then falls back to a default
        // title.
        LateReportSnapshotCardContent(snapshot = snapshot)
    }
}
