/*
 * Renders the notification settings editor inside a column. It passes current values from shared
 * MutableState holders to NotificationSettingsEditorSection and writes edits straight back into
 * those holders. The caller owns the holders, so any composable reading the same state sees every
 * change made here. Saving waits until the editor fires its save callback, which then reads
 * display name, email, time zone and preferences.
 */
package com.galtafen.app.ui

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class NotificationSettingsCardContent(
    private val notificationPreferences: MutableState<NotificationPreferences>,
    private val uiState: GaltaFenUiState,
    private val selectedNotificationFleetId: MutableState<String>,
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val displayName: MutableState<String>,
    private val email: MutableState<String>,
    private val timeZone: MutableState<String>,
    private val hasNotificationPermission: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        NotificationSettingsEditorSection(
        preferences                    = notificationPreferences.value,
        onPreferencesChange            = { notificationPreferences.value = it },
        fleets                         = uiState.home.fleets,
        selectedFleetId                = selectedNotificationFleetId.value,
        onFleetSelected                = { selectedNotificationFleetId.value = it },
        hasPermission                  = hasNotificationPermission.value,
        // The notification permission can only be requested at runtime from Android 13 on.
        onRequestPermission           = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            { notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
        } else null,
        email                          = email.value,
        isSavingProfile               = uiState.isSavingProfile,
        onSaveProfile                 = { onSaveProfile(displayName.value, email.value, timeZone.value, notificationPreferences.value) },
    )
    }
}
