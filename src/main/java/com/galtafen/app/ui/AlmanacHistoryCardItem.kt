/*
 * Renders a gradient card inside a lazy list item that lets the user pick a history window of 7,
 * 14 or 30 days. Each chip's selected state is read from almanacState.historyDays, and tapping a
 * chip only hands that day count to onRefresh. The card never changes the state itself, so the
 * highlight moves only when the caller passes in a new AlmanacUiState.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AlmanacHistoryCardItem(
    private val almanacState: AlmanacUiState,
    private val onRefresh: (Int) -> Unit,
) {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF3A2F5A),
                    Color(0xFF211A35),
                    Color(0xFF131122),
                ),
            ),
        ) {
            Text(
                "最新 30 日までの操作ログを確認できます。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(10.dp))
            // Horizontal scrolling keeps every chip reachable when the row is wider than the
            // screen.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                listOf(7, 14, 30).forEach { days ->
                    FilterChip(
                        selected = almanacState.historyDays == days,
                        onClick = { onRefresh(days) },
                        label = { Text("${days}日") },
                    )
                }
            }
        }
    }
}
