/*
 * Builds the lazy-list item for one notification banner and wires its three callbacks: select
 * (hide, then forward the notification), dismiss (hide only) and snooze (set a wake-up time).
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AppNotification

internal fun FleetBannerItem(notification: AppNotification,
    dismissedNotificationIds: MutableState<Set<String>>,
    onNotificationSelected: (AppNotification) -> Unit,
    setBannerSnoozeUntil: (Long) -> Unit): @Composable LazyItemScope.() -> Unit = {
    HomeNotificationBannerCard(
        notification,
        {
            // Adding the id to the shared set hides the banner before the selection handler runs;
            // adding an id that is already present leaves the set unchanged.
            dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id
            onNotificationSelected(notification)
        },
        {
            // Dismissing hides the banner only; the notification is neither forwarded nor marked
            // read here.
            dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id
        },
        {
            // Snooze the banner for ten minutes
            setBannerSnoozeUntil(System.currentTimeMillis() + 600000L)
        }
    )
}
