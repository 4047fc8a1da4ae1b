/*
 * Shows recent notifications in a foldable card and hands the list and every action callback
 * unchanged to NotificationListSection.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

@Composable
fun HomeBoxRecent(
    generalUnreadCount: Int,
    generalNotifications: List<com.galtafen.app.data.AppNotification>,
    onRefresh: () -> Unit,
    onOpenNotifications: () -> Unit,
    onMarkAllNotificationsRead: () -> Unit,
    onNotificationSelected: (com.galtafen.app.data.AppNotification) -> Unit,
) {
    // The count comes from generalUnreadCount, not the list. For example, 3 with a first unread
    // item titled "Docking" gives "未読 3 件｜Docking", and a blank title or no unread item leaves
    // just the count. The positional flag is true only when the count is above zero.
    CrewFoldSectionCard(
        title = "最近の通知",
        subtitle = "未読 ${generalUnreadCount} 件${generalNotifications.firstOrNull { !it.isRead }?.title?.takeIf { it.isNotBlank() }?.let { "｜$it" }.orEmpty()}",
        generalUnreadCount > 0,
        focusTag = "home-recent",
    ) {
        NotificationListSection(
            items = generalNotifications,
            emptyMessage = "通知はありません。",
            onRefresh = onRefresh,
            onOpenNotifications = onOpenNotifications,
            onMarkAllRead = onMarkAllNotificationsRead,
            showIntro = true,
            onNotificationSelected = onNotificationSelected,
        )
    }
}
