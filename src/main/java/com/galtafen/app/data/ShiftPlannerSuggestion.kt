/*
 * Holds a suggestion's id, title and description; all default, allowing no-argument construction.
 */
package com.galtafen.app.data

data class ShiftPlannerSuggestion(
    val id: String = "",
    val title: String = "",
    val description: String = "",
)
