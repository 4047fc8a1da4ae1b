/*
 * Wraps an activity-result launcher as a no-argument function, so it can be passed wherever a
 * plain click callback is expected; each call asks the system for POST_NOTIFICATIONS.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher

internal class ProfileNotificationPermissionRequest(
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
    }
}
