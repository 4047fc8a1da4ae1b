/*
 * Shows the notification list for the notifications route. Each composition reads the shared UI
 * state, and the screen's actions go to the view model, to top-level navigation or to the caller's
 * target opener.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.galtafen.app.data.AppNotification

/** Destination "notifications": the notification list, reloaded with the dashboard on entry. */
internal class NotificationsDestination(
    private val openTopLevel: (String) -> Unit,
    private val viewModel: GaltaFenViewModel,
    private val openNotificationTarget: (AppNotification) -> Unit,
    private val uiStateDelegate: State<GaltaFenUiState>,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The effect is keyed on Unit, so the reload with false runs once each time this
        // destination enters composition, not on every recomposition. The user's pull refresh
        // passes true.
        LaunchedEffect(Unit) { viewModel.refreshHome(false) }
        NotificationsScreen(
            uiState = uiStateDelegate.value,
            onBackToHome = { openTopLevel(TopLevelDestination.Home.route) },
            onRefresh = { viewModel.refreshHome(true) },
            onMarkAllRead = viewModel::markAllNotificationsRead,
            onNotificationSelected = openNotificationTarget,
        )
    }
}
