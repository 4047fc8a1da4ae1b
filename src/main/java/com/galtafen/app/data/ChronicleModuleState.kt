/*
 * Immutable value holding one module's titles, kind, setting, optional cycle, summary and member
 * statuses.
 */
package com.galtafen.app.data

/**
 * Only cycle can be null, and kind defaults to "text".
 */
data class ChronicleModuleState(
    val module: String = "",
    val title: String = "",
    val shortTitle: String = "",
    val kind: String = "text",
    val pathSegment: String = "",
    val setting: ChronicleSetting = ChronicleSetting(),
    val cycle: ChronicleCycle? = null,
    val summary: ChronicleSummary = ChronicleSummary(),
    val memberStatus: List<ChronicleMemberStatus> = emptyList()
)
