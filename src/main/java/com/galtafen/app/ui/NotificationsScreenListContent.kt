/*
 * Builds the notifications screen's lazy list rows: a header, then either an empty-state row or a
 * talk row followed by a general row, with each section object invoked with its item scope.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.galtafen.app.data.AppNotification

internal class NotificationsScreenListContent(
    private val notifications: List<AppNotification>,
    private val onBackToHome: () -> Unit,
    private val uiState: GaltaFenUiState,
    private val talkHighlightCount: Int,
    private val chatNotifications: List<AppNotification>,
    private val onRefresh: () -> Unit,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val generalUnreadCount: Int,
    private val generalNotifications: List<AppNotification>,
    private val onMarkAllRead: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            NotificationsHeader(onBackToHome = onBackToHome)(this)
        }

        // Only the combined notifications list decides emptiness, so when it has entries both
        // sections are added even if chatNotifications or generalNotifications is empty; the early
        // return keeps the sections out after the empty state.
        if (notifications.isEmpty()) {
            scope.item {
                NotificationsEmptyState()
            }
            return
        }

        // onRefresh and onNotificationSelected are shared by both sections.
        scope.item {
            NotificationsTalkSection(
                uiState = uiState,
                talkHighlightCount = talkHighlightCount,
                chatNotifications = chatNotifications,
                onRefresh = onRefresh,
                onNotificationSelected = onNotificationSelected,
            )(this)
        }

        scope.item {
            NotificationsGeneralSection(
                generalUnreadCount = generalUnreadCount,
                generalNotifications = generalNotifications,
                onRefresh = onRefresh,
                onMarkAllRead = onMarkAllRead,
                onNotificationSelected = onNotificationSelected,
            )(this)
        }
    }
}
