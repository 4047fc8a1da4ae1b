/*
 * Review record for one evidence URL; status defaults to pending and bonus coins to zero.
 */
package com.galtafen.app.data

data class DutyEvidenceReview(
    val url: String = "",
    val status: String = "pending",
    val reason: String = "",
    val bonusCoins: Int = 0,
    val reviewedAt: String = ""
)
