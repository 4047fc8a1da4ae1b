/*
 * Vote option with text, display order and selection count, all defaulting to empty or zero.
 */
package com.galtafen.app.data

data class CouncilOption(
    val id: String = "",
    val text: String = "",
    val displayOrder: Int = 0,
    val selectedCount: Int = 0,
)
