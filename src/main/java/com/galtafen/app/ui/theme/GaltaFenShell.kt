package com.galtafen.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Ink of the app shell (home favorites and their rows), on the dark background of
 * [GaltaFenTheme]: cream for labels and icons, muted for details, gold for marks.
 */
val ShellCream: Color = Color(0xFFF3E6C7)
val ShellMuted: Color = Color(0xFFB9AC90)
val shellGold: Color = Color(0xFFD0A34A)
