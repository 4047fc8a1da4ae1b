/*
 * Design constants: fixed colors and two row heights are built once, while the gold tones and the
 * hairline color are getters.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.nc

object CrewTokens {
    val Ocean900 = Color(0xFF0A192F)
    val Ocean800 = Color(0xFF112240)
    val Ocean700 = Color(0xFF233554)
    val Parchment100 = Color(0xFFF5F5DC)
    val Parchment300 = Color(0xFFDCD3B2)
    val Wood700 = Color(0xFF5D4037)
    val Wood600 = Color(0xFF6D4C41)
    /**
     * Each read calls nc again, so callers get whatever nc returns at that moment.
     */
    val Gold500: Color get() = nc(0xFFCCA43B)
    val Gold400: Color get() = nc(0xFFE2C055)
    val Gold300: Color get() = nc(0xFFF0D57A)

    val GoldHairline: Color get() = CrewLuxe.GoldHairline
    val RowSmall = 44.dp
    val RowLarge = 56.dp
}
