package com.galtafen.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Ink of the app shell (home favorites and their rows), on the dark background of
 * [GaltaFenTheme]: cream for labels and icons, muted for details, gold for marks, soft gold for
 * fold arrows, and navy for the favorite rows' cards.
 */
val ShellCream: Color = Color(0xFFF3E6C7)
val ShellMuted: Color = Color(0xFFB9AC90)
val shellGold: Color = Color(0xFFD0A34A)
val ShellGoldSoft: Color = Color(0xFFE3C489)
val ShellNavyCard: Color = Color(0xFF1B2A40)
