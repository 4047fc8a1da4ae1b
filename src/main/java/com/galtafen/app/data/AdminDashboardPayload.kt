/*
 * Groups user summaries, a month, stats and audit logs for a dashboard; each defaults to empty or
 * zero.
 */
package com.galtafen.app.data

data class AdminDashboardPayload(
    val users: List<AdminUserSummary> = emptyList(),
    val month: String = "",
    val stats: AdminStatsSnapshot = AdminStatsSnapshot(),
    val auditLogs: List<AdminAuditLogEntry> = emptyList(),
)
