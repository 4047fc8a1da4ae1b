/*
 * The ok flag defaults to false; unreadCount stays null unless supplied.
 */
package com.galtafen.app.data

data class NotificationPatchResult(
    val ok: Boolean = false,
    val unreadCount: Int? = null
)
