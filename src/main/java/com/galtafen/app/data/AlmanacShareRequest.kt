/*
 * Requests sharing entries with target users and rooms; shipId and title have no defaults, so
 * callers must supply them.
 */
package com.galtafen.app.data

data class AlmanacShareRequest(
    val shipId: String,
    val dayKey: String? = null,
    val title: String,
    val description: String? = null,
    val entries: List<AlmanacShareEntry> = emptyList(),
    val targetUserIds: List<Int> = emptyList(),
    val targetRoomIds: List<String> = emptyList()
)
