/*
 * Records one user's submitted text and creation time, as nested in
 * ShipPrincipleEntry.recentSubmissions.
 */
package com.galtafen.app.data

data class ShipPrincipleRecentSubmission(
    val id: String = "",
    val userId: Int = 0,
    val userName: String = "",
    val createdAt: String = "",
    val submissionText: String = "",
)
