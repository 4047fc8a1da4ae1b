/*
 * Wraps a list of audit log entries, empty when none are given.
 */
package com.galtafen.app.data

data class AdminAuditLogsResponse(
    val logs: List<AdminAuditLogEntry> = emptyList(),
)
