/*
 * Wraps a chat notification list and three callbacks in a composable callable that forwards them,
 * with a fixed string, null and true, to NotificationListSection.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.AppNotification

private class ChatNotificationsContent(
    private val chatNotifications: List<AppNotification>,
    private val onRefresh: () -> Unit,
    private val onOpenNotifications: () -> Unit,
    private val onNotificationSelected: (AppNotification) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only onNotificationSelected is passed by name, so the other arguments depend on
        // NotificationListSection's positional order.
        NotificationListSection(chatNotifications, "\u8ac7\u8a71\u5ba4\u306e\u901a\u77e5\u306f\u3042\u308a\u307e\u305b\u3093\u3002", onRefresh, onOpenNotifications, null, true, onNotificationSelected = onNotificationSelected)
    }
}
