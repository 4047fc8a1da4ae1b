/*
 * A zero-argument callback that launches the given launcher for POST_NOTIFICATIONS. The granted
 * Boolean arrives through that launcher's registered result callback.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher

private class NotificationPermissionRequest(
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
    }
}
