/*
 * Reacts to a tapped notification by marking it read and then picking one outcome from its link: a
 * sealed link shows a snackbar, a link starting with "/" opens the in-app web page route, and
 * anything else shows a no-page snackbar.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.galtafen.app.GaltaFenSeal
import com.galtafen.app.data.AppNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenLinkTarget(
    private val viewModel: GaltaFenViewModel,
    private val notification: AppNotification,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val snackbarHostState: SnackbarHostState,
) : Function0<Unit> {

    override fun invoke() {
        // Runs before any branch, so the notification counts as read even when nothing opens.
        viewModel.markNotificationRead(notification.id)
        // Trimming lets a link such as " /news" still match the "/" check.
        val link = notification.link?.trim().orEmpty()
        if (GaltaFenSeal.isSealedLink(link)) {
            scope.launch {
                snackbarHostState.showSnackbar("談話室は封印されています。")
            }
            return
        }
        if (link.startsWith("/")) {
            navController.navigate(webPageRoute(link)) { launchSingleTop = true }
            return
        }
        scope.launch {
            snackbarHostState.showSnackbar("この通知には開くページがありません。")
        }
    }
}
