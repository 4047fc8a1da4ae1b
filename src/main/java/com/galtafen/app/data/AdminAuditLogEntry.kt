/*
 * One audit log record; defaults let it build with missing values, optional ones staying null.
 */
package com.galtafen.app.data

data class AdminAuditLogEntry(
    val id: Int = 0,
    val username: String = "",
    val action: String = "",
    val detail: String? = null,
    val ipAddress: String? = null,
    val userAgent: String? = null,
    val createdAt: String? = null,
)
