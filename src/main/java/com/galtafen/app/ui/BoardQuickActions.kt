/*
 * Renders three text buttons into the caller's flow row. The first only invokes the archive
 * callback. The other two write a section key into the caller-owned pending-section state rather
 * than acting themselves.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun FlowRowScope.BoardQuickActions(
    pendingInitialSection: MutableState<String?>,
    onOpenArchive: () -> Unit,
) {
    TextButton(onClick = onOpenArchive) {
        Text("Archives を開く")
    }
    TextButton(
        onClick = { pendingInitialSection.value = "today-plan" },
    ) {
        Text("本日の予定へ")
    }
    TextButton(
        onClick = { pendingInitialSection.value = "handover" },
    ) {
        Text("縺頑ｸ｡縺怜・逅・∈")
    }
}
