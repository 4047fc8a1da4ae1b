/*
 * Holds the fixed night palette as constant colors in one shared object.
 */
package com.galtafen.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Night-face color tokens: surface ladder, ink levels and status colors. */
object CrewNightTokens {
    /**
     * Surfaces lighten from Surf1 to Surf3; Field is darker than all three.
     */
    val Surf1 = Color(0xFF2A1C16)
    val Surf2 = Color(0xFF33231B)
    val Surf3 = Color(0xFF3D2B21)
    val Field = Color(0xFF1F1410)
    /**
     * Inks dim from Ink1 to Ink4.
     */
    val Ink1 = Color(0xFFF3EAD3)
    val Ink2 = Color(0xFFE6DABD)
    val Ink3 = Color(0xFFD3C5A3)
    val Ink4 = Color(0xFFC9BB98)
    val GoldInk = Color(0xFFD9B95C)
    val Line = Color(0xFF8F7260)
    val Danger = Color(0xFFFF9A90)
    val Ok = Color(0xFF8FDC9A)
    val Info = Color(0xFF9CC8FF)
    val Warn = Color(0xFFF2C46D)
}
