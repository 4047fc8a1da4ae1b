/*
 * Holds one immutable snapshot of the admin screen; the defaults describe an idle screen with no
 * data, no error and an empty month.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AdminAuditLogEntry
import com.galtafen.app.data.AdminStatsSnapshot
import com.galtafen.app.data.AdminUserSummary

/**
 * As a data class, copy changes the named fields and keeps all the others.
 */
data class AdminUiState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val month: String = "",
    val users: List<AdminUserSummary> = emptyList(),
    val stats: AdminStatsSnapshot = AdminStatsSnapshot(),
    val auditLogs: List<AdminAuditLogEntry> = emptyList(),
    val generatedPasswords: Map<String, String> = emptyMap()
)
