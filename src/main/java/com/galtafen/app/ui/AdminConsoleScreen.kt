package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AdminAuditLogEntry
import com.galtafen.app.data.AdminUserSummary
import java.util.Locale

/**
 * The admin console: the figures, then the users (search, status filter, suspend, password reset)
 * or the audit log (search, kind filter) by tab. Only an admin gets past the header.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminConsoleScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onToggleSuspended: (String, Boolean) -> Unit,
    onResetPassword: (String) -> Unit,
) {
    val adminState = uiState.admin
    val selectedTab = rememberSaveable { mutableStateOf(AdminConsoleTab.Users.name) }
    val userQuery = rememberSaveable { mutableStateOf("") }
    val userStatusFilter = rememberSaveable { mutableStateOf("all") }
    val logQuery = rememberSaveable { mutableStateOf("") }
    val logFilter = rememberSaveable { mutableStateOf("all") }
    val filteredUsers = adminState.users.filter { user ->
        val query = userQuery.value.trim()
        (query.isEmpty() || user.username.contains(query, ignoreCase = true) || user.displayName.contains(query, ignoreCase = true)) &&
            when (userStatusFilter.value) {
                "active" -> !user.isSuspended
                "suspended" -> user.isSuspended
                else -> true
            }
    }
    val filteredLogs = adminState.auditLogs.filter { entry ->
        val query = logQuery.value.trim()
        (query.isEmpty() || listOf(entry.username, entry.action, entry.detail.orEmpty()).any { it.contains(query, ignoreCase = true) }) &&
            when (logFilter.value) {
                "suspend" -> "suspend" in entry.action
                "reset" -> "reset" in entry.action
                "other" -> "suspend" !in entry.action && "reset" !in entry.action
                else -> true
            }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("管理コンソール", fontWeight = FontWeight.Bold) },
                navigationIcon = { AdminBackButtonContent(onBack)() },
                actions = { AdminRefreshButtonContent(onRefresh)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("admin-console-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            AdminConsoleListContent(
                canManage = uiState.sessionUser?.role == "admin",
                adminState = adminState,
                filteredUsers = filteredUsers,
                filteredLogs = filteredLogs,
                selectedTab = selectedTab,
                userQuery = userQuery,
                userStatusFilter = userStatusFilter,
                onToggleSuspended = onToggleSuspended,
                onResetPassword = onResetPassword,
                logQuery = logQuery,
                logFilter = logFilter,
            )(this)
        }
    }
}

/** The console's panel: the module surface card. */
@Composable
internal fun AdminPanelCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    ModuleSurfaceCard(modifier = modifier, content = content)
}

/** One user: name, usage cost and state, suspend or resume, and a password reset with its result. */
@Composable
internal fun AdminUserCard(
    user: AdminUserSummary,
    generatedPassword: String?,
    isSubmitting: Boolean,
    onToggleSuspended: () -> Unit,
    onResetPassword: () -> Unit,
) {
    AdminPanelCard(modifier = Modifier.testTag("admin-user-${user.username}")) {
        Text(user.displayName.ifBlank { user.username }, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(
            text = "${user.username} / ${formatAdminCost(user.apiCost)} / ${if (user.isSuspended) "停止中" else "有効"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (generatedPassword != null) {
            SelectionContainer {
                Text(
                    text = "新しいパスワード: $generatedPassword",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.testTag("admin-generated-password-${user.username}"),
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onToggleSuspended, enabled = !isSubmitting) {
                Text(if (user.isSuspended) "停止を解除" else "停止する")
            }
            TextButton(onClick = onResetPassword, enabled = !isSubmitting) {
                Text("パスワード再発行")
            }
        }
    }
}

/** One audit record: who did what, its detail, and when and from where. */
@Composable
internal fun AdminAuditLogCard(entry: AdminAuditLogEntry) {
    AdminPanelCard {
        Text("${entry.username} / ${entry.action}", fontWeight = FontWeight.SemiBold)
        entry.detail?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Text(
            text = "${formatFriendlyDate(entry.createdAt)} / ${entry.ipAddress ?: "-"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** API usage cost in dollars, to the cent. */
internal fun formatAdminCost(value: Double): String = String.format(Locale.US, "$%,.2f", value)
