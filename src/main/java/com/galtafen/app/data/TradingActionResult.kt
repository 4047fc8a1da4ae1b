package com.galtafen.app.data

// MARK: - Trading

data class TradingActionResult(
    val success: Boolean = false,
    val ok: Boolean = false,
    val sharedCount: Int = 0
)
