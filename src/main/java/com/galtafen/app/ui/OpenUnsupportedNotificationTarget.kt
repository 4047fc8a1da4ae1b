/*
 * Returns a handler for notifications that have no native screen. It marks the notification read
 * and then shows the same snackbar text as NotificationLinkUnsupportedSnackbar instead of
 * navigating.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import com.galtafen.app.data.AppNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun OpenUnsupportedNotificationTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
): () -> Unit = unsupportedTarget@{
    // Marking read runs synchronously, before the snackbar coroutine starts.
    viewModel.markNotificationRead(notification.id)
    // The handler returns at once without waiting; the snackbar lives on the caller's scope and
    // stops if that scope is cancelled.
    scope.launch {
        snackbarHostState.showSnackbar(
            "\u3053\u306e\u901a\u77e5\u5148\u306f\u30cd\u30a4\u30c6\u30a3\u30d6\u7248\u3067\u306f\u672a\u5bfe\u5fdc\u3067\u3059\u3002"
        )
    }
}
