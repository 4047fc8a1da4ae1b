/*
 * Header body for the moderation screen card. It shows a ship title, a fixed description line, and
 * then three info lines for the member count, the report count and the current activity. All
 * values come from the constructor, so a new instance is needed to show new data.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.TalkModerationSnapshotResponse

internal class TalkModerationScreenHeaderContent(
    private val selectedShip: FleetShip?,
    private val snapshot: TalkModerationSnapshotResponse?,
    private val moderationState: TalkModerationUiState,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = selectedShip?.name ?: "談話室の船長設定",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "共通ポリシーと船員ごとの上書きを、ShiShi の報告と並べて扱います。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.height(12.dp))
        ExpansionInfoLine(
            label = "船員",
            value = "${snapshot?.shipMembers?.size ?: selectedShip?.members?.size ?: 0} 名",
        )
        ExpansionInfoLine(
            label = "報告",
            value = "${snapshot?.reports?.size ?: 0} 件",
        )
        ExpansionInfoLine(
            label = "状態",
            value =
                when {
                    moderationState.isSubmitting -> "保存中"
                    moderationState.isLoading -> "更新中"
                    else -> "待機"
                },
        )
    }
}
