/*
 * Draws a notification list: an optional intro line, an action row, either the empty message or
 * one tappable row per notification, and a spinner while more items load. The section holds no
 * state of its own. Items, read status and the loading flags all come from the caller, and every
 * action goes back out through a callback. The mark-all and open-list buttons appear only when
 * their callbacks are given.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification

/**
 * A list of notifications inside a section card: each row opens its notification through
 * [onNotificationSelected]; unread rows are marked. The action row refreshes, and, where given,
 * marks all read ([onMarkAllRead]) or opens the notification list ([onOpenNotifications]).
 * [showIntro] adds a line telling what a tap does.
 */
@Composable
fun NotificationListSection(
    items: List<AppNotification>,
    emptyMessage: String,
    onRefresh: () -> Unit,
    onOpenNotifications: (() -> Unit)? = null,
    onMarkAllRead: (() -> Unit)? = null,
    showIntro: Boolean = false,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onNotificationSelected: (AppNotification) -> Unit,
) {
    // A plain Column, not a lazy list, so every item in items is composed; any scrolling or paging
    // has to come from the surrounding container.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (showIntro) {
            Text(
                text = "通知を押すと、その画面を開いて既読にします。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled while isRefreshing, so repeated taps cannot start another refresh; the
            // label changes to show that one is running.
            OutlinedButton(onClick = onRefresh, enabled = !isRefreshing) {
                Text(if (isRefreshing) "更新中..." else "更新")
            }
            // Enabled only when at least one item is unread. With an empty list, any() is false,
            // so the button is disabled.
            if (onMarkAllRead != null) {
                OutlinedButton(onClick = onMarkAllRead, enabled = items.any { !it.isRead }) {
                    Text("すべて既読にする")
                }
            }
            if (onOpenNotifications != null) {
                TextButton(onClick = onOpenNotifications) { Text("通知一覧へ") }
            }
        }
        // When the list is empty, the forEach below draws nothing, but the loading spinner can
        // still appear under the message.
        if (items.isEmpty()) {
            Text(
                text = emptyMessage,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Each row's click passes its own notification to onNotificationSelected; what opening and
        // marking read means is up to the caller.
        items.forEach { notification ->
            NotificationRow(notification, onClick = { onNotificationSelected(notification) })
        }
        // Independent of isRefreshing, so both the disabled refresh button and this spinner can
        // show at the same time.
        if (isLoadingMore) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        }
    }
}

@Composable
private fun NotificationRow(notification: AppNotification, onClick: () -> Unit) {
    // Being unread drives three things: the tinted background (primary at 10% alpha), the "● "
    // prefix and the bold title.
    val unread = !notification.isRead
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (unread) MaterialTheme.colorScheme.primary.copy(alpha = 0.10f) else MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // A blank title falls back to "お知らせ", so every row has a heading.
            Text(
                text = (if (unread) "● " else "") + notification.title.ifBlank { "お知らせ" },
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall,
            )
            // The message is used first; if it is blank, the body is used, and a null body becomes
            // "". Example: message "  " with body null leaves this line out entirely.
            val text = notification.message.ifBlank { notification.body.orEmpty() }
            if (text.isNotBlank()) {
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A blank timestamp is skipped rather than passed to formatFriendlyDate.
            if (notification.createdAt.isNotBlank()) {
                Text(
                    text = formatFriendlyDate(notification.createdAt),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
