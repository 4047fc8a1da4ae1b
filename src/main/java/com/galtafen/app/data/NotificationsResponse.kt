/*
 * Defaults to an empty notification list and an unread count of zero.
 */
package com.galtafen.app.data

data class NotificationsResponse(
    val notifications: List<AppNotification> = emptyList(),
    val unreadCount: Int = 0
)
