package com.galtafen.app.ui

/** 导览已看过的标记：版本号 + 方式。 */
internal data class TutSeenMark(val rev: Int, val how: String)
