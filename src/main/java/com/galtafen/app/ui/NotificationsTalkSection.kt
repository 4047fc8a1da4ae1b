/*
 * Renders the talk-room notifications as one lazy-list fold card, open by default, whose subtitle
 * pairs the unread count from uiState with the highlight count.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtafen.app.data.AppNotification

internal class NotificationsTalkSection(
  private val uiState: GaltaFenUiState,
  private val talkHighlightCount: Int,
  private val chatNotifications: List<AppNotification>,
  private val onRefresh: () -> Unit,
  private val onNotificationSelected: (AppNotification) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    CrewFoldSectionCard(
      title = "談話室の通知",
      subtitle = "未読 ${uiState.home.chatUnreadCount} 件 / 強調 $talkHighlightCount 件",
      expandedByDefault = true,
      false,
      false,
      true,
    ) {
      // The second null fills the onMarkAllRead slot that the general section fills with its
      // handler, and loading and refreshing stay false.
      NotificationListSection(
        items = chatNotifications,
        emptyMessage = "談話室の通知はありません。",
        onRefresh = onRefresh,
        null,
        null,
        isLoadingMore = false,
        isRefreshing = false,
        onNotificationSelected = onNotificationSelected,
      )
    }
  }
}
