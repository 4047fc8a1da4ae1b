/*
 * Shows one notification as a home banner card and wires three actions to it. The dismiss and hide
 * actions share the dismissed-id set, and snoozing goes through the supplied setter.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.AppNotification

private class HomeNotificationItemContent(
    private val notification: AppNotification,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each action is remembered and keyed on exactly what it captures. The keys are the state
        // holder, not its set, so changes to the dismissed ids reuse the same action objects.
        HomeNotificationBannerCard(notification, remember(dismissedNotificationIds, notification, onNotificationSelected) { HomeNotificationDismissAction(notification, onNotificationSelected, dismissedNotificationIds) }, remember(dismissedNotificationIds, notification) { HomeNotificationHideAction(notification, dismissedNotificationIds) }, remember(setBannerSnoozeUntil) { HomeNotificationSnoozeAction(setBannerSnoozeUntil) })
    }
}
