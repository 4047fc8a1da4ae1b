/*
 * Returns a click handler for a notification that marks it read, prepares avatar studio state in
 * the view model and then navigates to the "avatar-studio" route as single-top.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.AppNotification

internal fun OpenAvatarStudioTarget(
    viewModel: GaltaFenViewModel,
    notification: AppNotification,
    navController: NavHostController,
): () -> Unit = avatarStudioTarget@{
    viewModel.markNotificationRead(notification.id)
    viewModel.openAvatarStudio()
    navController.navigate("avatar-studio") {
        launchSingleTop = true
    }
}
