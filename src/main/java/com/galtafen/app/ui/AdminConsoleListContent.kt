/*
 * Fills the admin console's lazy list with a panel item, then, for managers only, a loading bar,
 * an error item, the summary figures, the tab row and the rows of the selected tab. The selected
 * tab, the queries and the filters live in MutableState objects owned by the caller. The tab row
 * writes a tab name back into that state, and the next pass uses AdminConsoleTab.valueOf to choose
 * which branch to build. Each tab adds its panel item, then either a card saying nothing matched
 * or one keyed row per filtered user or log entry. Those rows are built through ItemKeyLookup,
 * ItemContentTypeLookup and a per-row content object.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AdminAuditLogEntry
import com.galtafen.app.data.AdminUserSummary

/**
 * All inputs are held as constructor fields, so invoke can be passed wherever a LazyListScope
 * builder function is expected.
 */
internal class AdminConsoleListContent(
    private val canManage: Boolean,
    private val adminState: AdminUiState,
    private val filteredUsers: List<AdminUserSummary>,
    private val filteredLogs: List<AdminAuditLogEntry>,
    private val selectedTab: MutableState<String>,
    private val userQuery: MutableState<String>,
    private val userStatusFilter: MutableState<String>,
    private val onToggleSuspended: (String, Boolean) -> Unit,
    private val onResetPassword: (String) -> Unit,
    private val logQuery: MutableState<String>,
    private val logFilter: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { AdminPanelItem(adminState = adminState)() }
        // Non-managers see only the panel item and this notice, and nothing after this point is
        // added for them.
        if (!canManage) {
            scope.item { ModuleErrorCard("この画面は管理者だけが使えます。") }
            return
        }
        // The bar shows only on a first load with nothing yet to show. A reload over existing
        // users or logs keeps the old rows and shows no bar.
        if (adminState.isLoading && adminState.users.isEmpty() && adminState.auditLogs.isEmpty()) {
            scope.item { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
        }
        val errorMessage = adminState.errorMessage
        // A null, empty or whitespace-only message adds no error item.
        if (!(errorMessage == null || errorMessage.isBlank())) {
            scope.item { AdminErrorItem(adminState = adminState)() }
        }
        scope.item { ModuleSectionHeader("概要") }
        scope.item { AdminConsoleSummary(adminState = adminState) }
        scope.item {
            AdminConsoleTabRow(
                selectedTab = selectedTab.value,
                onTabSelected = { selectedTab.value = it }
            )
        }
        // valueOf throws IllegalArgumentException if the stored name matches no constant, so
        // selectedTab must only ever hold constant names such as the initial "Users".
        when (AdminConsoleTab.valueOf(selectedTab.value)) {
            AdminConsoleTab.Users -> {
                scope.item {
                    // The state objects themselves are handed on, so edits to the query and the
                    // filter are written back into them.
                    AdminUsersPanelItem(
                        userQuery = userQuery,
                        filteredUsers = filteredUsers,
                        adminState = adminState,
                        userStatusFilter = userStatusFilter
                    )(this)
                }
                // Returning here ends invoke for an empty result, which skips nothing else because
                // the tab branch is the last step.
                if (filteredUsers.isEmpty()) {
                    scope.item { ModuleSurfaceCard { Text("条件に合う乗組員はいません。") } }
                    return
                }
                val filteredUsers = filteredUsers
                // Rows are keyed by username, so Compose keeps each row's remembered state with
                // its user when the filtered order changes. Usernames must be unique in the list,
                // since a lazy list rejects duplicate keys.
                val key: (AdminUserSummary) -> Any = AdminUserSummary::username
                // Every row gets a null content type, so all rows share one reuse pool.
                val contentType = NullContentType

                val itemContent = AdminUserItemContent(
                    items = filteredUsers,
                    adminState = adminState,
                    onToggleSuspended = onToggleSuspended,
                    onResetPassword = onResetPassword
                )
                // The count, both lookups and the row content all read the same list, so index i
                // maps to the same entry for key, type and content.
                scope.items(
                    count = filteredUsers.size,
                    key = key?.let {
                        ItemKeyLookup(
                            key = key,
                            items = filteredUsers
                        )
                    },
                    contentType = ItemContentTypeLookup(
                        contentType = contentType,
                        items = filteredUsers
                    ),
                    itemContent = { itemContent(this, it) }
                )
            }

            AdminConsoleTab.Logs -> {
                scope.item {
                    AdminConsoleItemLambda(
                        logQuery = logQuery,
                        adminState = adminState,
                        filteredLogs = filteredLogs,
                        logFilter = logFilter
                    )(this)
                }
                if (filteredLogs.isEmpty()) {
                    scope.item { ModuleSurfaceCard { Text("条件に合う記録はありません。") } }
                    return
                }
                val filteredUsers = filteredLogs
                // Log rows are keyed by entry id, which must be unique within the filtered logs.
                val key: (AdminAuditLogEntry) -> Any = AdminAuditLogEntry::id
                val contentType = NullContentType

                val itemContent = AdminAuditLogItemContent(items = filteredUsers)
                scope.items(
                    count = filteredUsers.size,
                    key = key?.let {
                        ItemKeyLookup(
                            key = key,
                            items = filteredUsers
                        )
                    },
                    contentType = ItemContentTypeLookup(
                        contentType = contentType,
                        items = filteredUsers
                    ),
                    itemContent = { itemContent(this, it) }
                )
            }
        }
    }

}

/** The console's figures: users, suspended users, live sessions and the month's usage cost. */
@Composable
private fun AdminConsoleSummary(adminState: AdminUiState) {
    // Each stat item is built and invoked at once, stacking the four figures 10 dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        AdminTotalUsersStatItem(adminState)()
        AdminSuspendedStatItem(adminState)()
        AdminActiveTokensStatItem(adminState)()
        AdminTotalCostStatItem(adminState)()
    }
}

/** One tab per AdminConsoleTab; the selected tab is held by its constant name. */
@Composable
private fun AdminConsoleTabRow(selectedTab: String, onTabSelected: (String) -> Unit) {
    // The ordinal of the named constant picks the highlighted tab, so the declaration order of
    // AdminConsoleTab sets both the tab order and that index. An unknown name throws here just as
    // it does in invoke.
    TabRow(selectedTabIndex = AdminConsoleTab.valueOf(selectedTab).ordinal, containerColor = Color.Transparent) {
        AdminConsoleTab.entries.forEach { tab ->
            Tab(
                selected = tab.name == selectedTab,
                onClick = { onTabSelected(tab.name) },
                text = { Text(tab.label) },
            )
        }
    }
}
