/*
 * Renders the header card of the admin audit log list, with a title, a search field, a row of
 * filter chips and a count line. This class owns no state: the query and filter are MutableState
 * values held by the caller. Typing or tapping a chip writes straight into them, which recomposes
 * wherever they are read. The count line compares the full adminState.auditLogs size with the list
 * passed in, so the filtering itself happens elsewhere.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AdminAuditLogEntry

/**
 * filteredLogs is used exactly as given, so the count stays current only if the caller rebuilds
 * this object with a fresh list after logQuery or logFilter changes.
 */
internal class AdminConsoleItemLambda(
    private val logQuery: MutableState<String>,
    private val adminState: AdminUiState,
    private val filteredLogs: List<AdminAuditLogEntry>,
    private val logFilter: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        AdminPanelCard {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = "監査ログ",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Every keystroke replaces logQuery.value with the whole field text, with no
                // trimming or debounce here.
                OutlinedTextField(
                    value = logQuery.value,
                    onValueChange = { logQuery.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("検索") },
                    singleLine = true,
                )
                // Filter chips select which kind of audit log entries are listed
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // A chip is selected when logFilter holds its exact literal. Only one can be
                    // selected at a time, because each click overwrites the single shared string.
                    // A value other than the four literals leaves no chip selected.
                    FilterChip(
                        selected = logFilter.value == "all",
                        onClick = { logFilter.value = "all" },
                        label = { Text("すべて") },
                    )
                    FilterChip(
                        selected = logFilter.value == "suspend",
                        onClick = { logFilter.value = "suspend" },
                        label = { Text("停止") },
                    )
                    FilterChip(
                        selected = logFilter.value == "reset",
                        onClick = { logFilter.value = "reset" },
                        label = { Text("リセット") },
                    )
                    FilterChip(
                        selected = logFilter.value == "other",
                        onClick = { logFilter.value = "other" },
                        label = { Text("その他") },
                    )
                }
                // With 50 entries in adminState.auditLogs and 12 left after filtering, this reads
                // 直近 50 件中 12 件を表示.
                Text(
                    text = """直近 ${adminState.auditLogs.size} 件中 ${filteredLogs.size} 件を表示""",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
