/*
 * Wraps a launcher as a no-argument callback that requests POST_NOTIFICATIONS; the Boolean grant
 * result goes to the launcher's own callback.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher

internal class NotificationPermissionRequest(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() = launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
}
