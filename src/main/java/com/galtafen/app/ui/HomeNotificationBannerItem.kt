/*
 * Shows one notification as a banner card in the home list and turns its actions into state
 * changes. Closed IDs go into a MutableState set that the caller owns, and snoozing passes the
 * caller a deadline in epoch milliseconds.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AppNotification

/**
 * ホーム: 通知バナー。
 * dismissedNotificationIds は閉じた通知の ID 集合を保持する状態。
 */
internal class HomeNotificationBannerItem(
    private val notification: AppNotification,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
) {
    /**
     * Each close assigns a new set, the old value plus this ID, and does not mutate the set in
     * place. Re-adding an ID gives an equal set. Open records the ID before it calls
     * onNotificationSelected. For snooze, a clock of 1,000,000 ms gives a deadline of 1,600,000.
     */
    @Composable
    fun LazyItemScope.Content() {
                // Open and dismiss hide the banner for this notification; "later" snoozes it for 10 minutes.
                    HomeNotificationBannerCard(
                        notification = notification,
                        onOpen = {
                            dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id
                            onNotificationSelected(notification)
                        },
                        onDismiss = { dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id },
                        onLater = { setBannerSnoozeUntil(System.currentTimeMillis() + 10 * 60_000L) },
                    )
    }
}
