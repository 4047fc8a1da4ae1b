package com.galtafen.app.ui

/** 一步：标题 + 读稿 + 锚点回退 + 可选旁白 id。 */
internal data class TutStep(
    val id: String,
    val title: String,
    val text: String,
    val anchors: List<String>,
    val audio: String?,
    val whenMissing: String,
)
