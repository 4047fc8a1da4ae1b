/*
 * Shows one notification as a banner card in a lazy list, passing three positional actions:
 * select, dismiss and snooze.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AppNotification

@Composable
internal fun LazyItemScope.BridgeNotificationItem(
    item: AppNotification,
    onNotificationSelected: (AppNotification) -> Unit,
    dismissedNotificationIds: MutableState<Set<String>>,
    setBannerSnoozeUntil: (Long) -> Unit
) {
    HomeNotificationBannerCard(
        item,
        {
            // A new set is assigned so Compose sees the change, and the id is recorded before the
            // caller's selection handler runs.
            dismissedNotificationIds.value = dismissedNotificationIds.value + item.id
            onNotificationSelected(item)
        },
        {
            // The third action sets the snooze deadline to now plus 600,000 ms, which is ten
            // minutes.
            dismissedNotificationIds.value = dismissedNotificationIds.value + item.id
        },
        { setBannerSnoozeUntil(System.currentTimeMillis() + 10 * 60 * 1000L) }
    )
}
