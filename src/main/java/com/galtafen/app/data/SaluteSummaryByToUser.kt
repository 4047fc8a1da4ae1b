/*
 * Immutable count keyed by toUser, with a nullable lastUploadedAt; every property has a default.
 */
package com.galtafen.app.data

data class SaluteSummaryByToUser(
    val toUser: String = "",
    val count: Int = 0,
    val lastUploadedAt: String? = null
)
