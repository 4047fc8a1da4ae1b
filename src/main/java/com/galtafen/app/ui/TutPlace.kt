package com.galtafen.app.ui

/**
 * 当前所在页的"坐标"：顶部路由 + 该页的特征 key；deckOpen 表示甲板是否打开。
 */
internal data class TutPlace(
    val head: String = "",
    val args: Map<String, String> = emptyMap(),
    val deckOpen: Boolean = false,
)
