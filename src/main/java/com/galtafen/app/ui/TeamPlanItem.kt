/*
 * Wraps the team plan listing in BoardPanel as one lazy list item, passing the snapshot through
 * unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun LazyItemScope.TeamPlanItem(snapshot: BoardSnapshotResponse) {
    BoardPanel {
        TeamPlanPanelContent(snapshot = snapshot)
    }
}
