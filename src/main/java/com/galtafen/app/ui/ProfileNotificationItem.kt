/*
 * Renders the notification-settings entry of a profile list as a collapsible card whose header
 * summarizes push and email as ON or OFF. Every edit writes into caller-owned MutableState
 * holders, so the header and editor recompose from the same values. Saving sends display name,
 * email, time zone and preferences together through onSaveProfile. The permission request is
 * offered only on Android 13 (API 33) and later.
 */
package com.galtafen.app.ui

import android.Manifest
import android.os.Build
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ProfileNotificationItem(
    private val notificationPreferences: androidx.compose.runtime.MutableState<com.galtafen.app.data.NotificationPreferences>,
    private val uiState: GaltaFenUiState,
    private val selectedNotificationFleetId: androidx.compose.runtime.MutableState<String>,
    private val onSaveProfile: (String, String, String, com.galtafen.app.data.NotificationPreferences) -> Unit,
    private val displayName: androidx.compose.runtime.MutableState<String>,
    private val email: androidx.compose.runtime.MutableState<String>,
    private val timeZone: androidx.compose.runtime.MutableState<String>,
    private val hasNotificationPermission: androidx.compose.runtime.MutableState<Boolean>,
    private val notificationPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        CrewFoldSectionCard(
                    "通知設定",
                    buildString {
                        // The summary reads the current preferences, so toggling push from true to
                        // false changes "アプリ通知 ON" to "アプリ通知 OFF" on the next recomposition.
                        append(if (notificationPreferences.value.pushEnabled) "アプリ通知 ON" else "アプリ通知 OFF")
                        append(" / ")
                        append(if (notificationPreferences.value.emailEnabled) "メール ON" else "メール OFF")
                    },
                    false,
                    true,
                    false,
                    true
                ) {
                    // The save callback reads each state's value when it is invoked, not when it
                    // is composed, so it sends whatever the user has edited up to that moment.
                    NotificationSettingsEditorSection(
                        preferences = notificationPreferences.value,
                        onPreferencesChange = { notificationPreferences.value = it },
                        fleets = uiState.home.fleets,
                        selectedFleetId = selectedNotificationFleetId.value,
                        onFleetSelected = { selectedNotificationFleetId.value = it },
                        hasPermission = hasNotificationPermission.value,
                        onRequestPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            { notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
                        } else {
                            // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so no
                            // request callback is passed and the editor receives null.
                            null
                        },
                        email = email.value,
                        isSavingProfile = uiState.isSavingProfile,
                        onSaveProfile = {
                            onSaveProfile(displayName.value, email.value, timeZone.value, notificationPreferences.value)
                        }
                    )
                }
    }
}
