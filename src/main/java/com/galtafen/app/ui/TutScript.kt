package com.galtafen.app.ui

import kotlin.Pair

/** 导览脚本的结构：区名映射 + 全部导览路径。 */
internal data class TutScript(
    val version: Int,
    val audioBase: String,
    val areas: List<Pair<String, String>>,
    val tours: List<TutTour>,
)
