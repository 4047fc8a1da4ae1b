/*
 * Renders the header block of the admin user list: a heading, a single-line search field, a
 * scrollable row of status chips and a count line. The search text and the chosen status live in
 * MutableState objects passed in by the caller, so typing or tapping a chip writes straight into
 * that shared state. Nothing here filters users; the class only shows the sizes of the two lists
 * it was given.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AdminUserSummary

/**
 * Both lists arrive ready-made, so the count line is only as current as the filteredUsers the
 * caller passes in.
 */
internal class AdminPanelContentLambda(val userQuery: MutableState<String>, val filteredUsers: List<AdminUserSummary>, val adminState: AdminUiState, val userStatusFilter: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = "\u30e6\u30fc\u30b6\u30fc\u7ba1\u7406",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            // Each keystroke replaces userQuery.value whole, and every composable reading that
            // state recomposes.
            OutlinedTextField(
                value = userQuery.value,
                onValueChange = { userQuery.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Search") },
                singleLine = true
            )
            // Status filter chips: "all", "active", "suspended"
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip is selected only on an exact string match, so any filter value other than
                // these three leaves no chip highlighted.
                FilterChip(
                    selected = userStatusFilter.value == "all",
                    onClick = { userStatusFilter.value = "all" },
                    label = { Text("all") }
                )
                FilterChip(
                    selected = userStatusFilter.value == "active",
                    onClick = { userStatusFilter.value = "active" },
                    label = { Text("active") }
                )
                FilterChip(
                    selected = userStatusFilter.value == "suspended",
                    onClick = { userStatusFilter.value = "suspended" },
                    label = { Text("suspended") }
                )
            }
            // Shows the number of matching users against the total. For example, 3 matches out of
            // 10 users gives the heading text followed by 3 / 10.
            Text(
                text = "\u8868\u793a " + filteredUsers.size + " / " + adminState.users.size,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
