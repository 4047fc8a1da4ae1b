/*
 * Holds a user's numeric id, username and display name, each with a default.
 */
package com.galtafen.app.data

data class WarningUser(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = ""
)
