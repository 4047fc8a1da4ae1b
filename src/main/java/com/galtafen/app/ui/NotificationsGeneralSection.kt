/*
 * Renders the general notifications as one lazy-list item: a fold card, open by default, whose
 * subtitle shows the unread count and whose body lists the notifications.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtafen.app.data.AppNotification

internal class NotificationsGeneralSection(
  private val generalUnreadCount: Int,
  private val generalNotifications: List<AppNotification>,
  private val onRefresh: () -> Unit,
  private val onMarkAllRead: () -> Unit,
  private val onNotificationSelected: (AppNotification) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // With a generalUnreadCount of 3, the subtitle reads "未読 3 件".
    CrewFoldSectionCard(
      title = "最近の通知",
      subtitle = "未読 $generalUnreadCount 件",
      expandedByDefault = true,
      false,
      false,
      true,
    ) {
      // Loading and refreshing are fixed to false, and onMarkAllRead is passed where the talk
      // section passes null in that slot.
      NotificationListSection(
        items = generalNotifications,
        emptyMessage = "通知はありません。",
        onRefresh = onRefresh,
        null,
        onMarkAllRead = onMarkAllRead,
        isLoadingMore = false,
        isRefreshing = false,
        onNotificationSelected = onNotificationSelected,
      )
    }
  }
}
