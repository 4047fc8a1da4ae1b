package com.galtafen.app.ui

import androidx.compose.ui.graphics.Color

/** A fleet flag colour: its hex string (such as `#rrggbb`) and its label. */
data class FleetFlagColor(val hex: String, val label: String) {
    /**
     * This is parsed on every access and throws if hex is malformed.
     */
    val color: Color get() = Color(android.graphics.Color.parseColor(hex))
}
