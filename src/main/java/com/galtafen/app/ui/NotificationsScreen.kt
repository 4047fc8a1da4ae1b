/*
 * Splits the dashboard's notifications by kind into a talk group and a general group, and works
 * out each group's counts. One LazyColumn then shows both groups through
 * NotificationsScreenListContent. Taps, refresh and mark-all-read are handed down unchanged, so
 * this screen holds no state of its own.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification

/**
 * The notification list: talk (chat) notifications and the general ones in their own sections,
 * from the dashboard's list in the view model. Opening one goes through [onNotificationSelected].
 */
@Composable
internal fun NotificationsScreen(
    uiState: GaltaFenUiState,
    onBackToHome: () -> Unit,
    onRefresh: () -> Unit,
    onMarkAllRead: () -> Unit,
    onNotificationSelected: (AppNotification) -> Unit,
) {
    val home = uiState.home
    val notifications = home.notifications
    // Only the kinds "chat" and "talk" count as talk notifications, and every other kind is
    // general. For example, kinds chat, info and talk give two talk notifications and one general
    // one.
    val chatNotifications = notifications.filter { it.kind == "chat" || it.kind == "talk" }
    // Subtracting a set removes every element equal to a talk notification. The two groups
    // therefore cover the whole list between them, and no notification appears in both.
    val generalNotifications = notifications - chatNotifications.toSet()
    // The talk highlight count sums highlightCount over all talk rooms. The general unread count
    // covers only the general group, while the talk section takes its unread count from
    // home.chatUnreadCount.
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag(GaltaFenTestTags.NotificationsScreen),
        contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        content = NotificationsScreenListContent(
            notifications = notifications,
            onBackToHome = onBackToHome,
            uiState = uiState,
            talkHighlightCount = home.talkRooms.sumOf { it.highlightCount },
            chatNotifications = chatNotifications,
            onRefresh = onRefresh,
            onNotificationSelected = onNotificationSelected,
            generalUnreadCount = generalNotifications.count { !it.isRead },
            generalNotifications = generalNotifications,
            onMarkAllRead = onMarkAllRead,
        ),
    )
}

/** The list when no notification has arrived yet. */
@Composable
internal fun NotificationsEmptyState() {
    Text(
        text = "通知はまだありません。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
