/*
 * Shows one notification as a home banner card in a lazy list and connects the card's three
 * actions to select, dismiss and snooze.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AppNotification

@Composable
internal fun LazyItemScope.FleetNotificationItem(
    notification: AppNotification,
    dismissedNotificationIds: MutableState<Set<String>>,
    onNotificationSelected: (AppNotification) -> Unit,
    setBannerSnoozeUntil: (Long) -> Unit,
) {
    // The lambdas are passed by position, so their order must match the card's parameters.
    HomeNotificationBannerCard(
        notification,
        {
            // Adds the id to the shared dismissed set before selecting; an id already present
            // leaves the set unchanged.
            dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id
            onNotificationSelected(notification)
        },
        {
            // Only dismisses; the selection callback is not called.
            dismissedNotificationIds.value = dismissedNotificationIds.value + notification.id
        },
        {
            // Snooze the banner for ten minutes.
            setBannerSnoozeUntil(System.currentTimeMillis() + 600000L)
        },
    )
}
