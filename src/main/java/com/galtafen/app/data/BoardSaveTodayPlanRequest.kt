/*
 * Request to save a ship's checklist items, with the action preset to "save-today-plan".
 */
package com.galtafen.app.data

data class BoardSaveTodayPlanRequest(
    val action: String = "save-today-plan",
    val shipId: String,
    val items: List<BoardChecklistItemInput>
)
