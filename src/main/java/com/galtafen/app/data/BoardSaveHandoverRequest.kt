/*
 * Request to save a ship's handover items; by default it targets mode "none" with no user ids.
 */
package com.galtafen.app.data

data class BoardSaveHandoverRequest(
    val action: String = "save-handover",
    val shipId: String,
    val items: List<BoardHandoverItemInput>,
    val targetMode: String = "none",
    val targetUserIds: List<Int> = emptyList()
)
