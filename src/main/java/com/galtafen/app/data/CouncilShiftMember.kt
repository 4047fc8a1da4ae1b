/*
 * Shift member identity holding username and display name, both defaulting to empty strings.
 */
package com.galtafen.app.data

data class CouncilShiftMember(
    val username: String = "",
    val displayName: String = "",
)
