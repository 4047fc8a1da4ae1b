/*
 * Has the same three fields as WarningUser, with the id simply named id.
 */
package com.galtafen.app.data

data class WarningViewer(
    val id: Int = 0,
    val username: String = "",
    val displayName: String = ""
)
