/*
 * Rate-mode request that defaults to "auto" with no manual coin value.
 */
package com.galtafen.app.data

data class SetRateModeRequest(
    val action: String = "set-rate-mode",
    val mode: String = "auto",
    val manualCoinValue: Double? = null
)
