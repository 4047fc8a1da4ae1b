/*
 * Holds two required strings, a title and a target month, with no defaults.
 */
package com.galtafen.app.data

data class DuplicateShiftSystemRequest(
    val title: String,
    val targetMonth: String
)
