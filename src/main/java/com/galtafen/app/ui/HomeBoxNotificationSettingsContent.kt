/*
 * Builds the notification settings card, expanded by default, and connects
 * NotificationSettingsEditorSection to shared state. Each edit writes back through a lambda into
 * the preference or selected-fleet state. Saving hands onSaveProfile the display name, email, time
 * zone and preferences together, reading them from their states only when the save lambda runs.
 */
package com.galtafen.app.ui

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class HomeBoxNotificationSettingsContent(
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>,
    private val homeState: HomeUiState,
    private val selectedNotificationFleetId: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (
        String,
        String,
        String,
        NotificationPreferences,
    ) -> Unit,
    private val inlineDisplayName: MutableState<String>,
    private val inlineEmail: MutableState<String>,
    private val inlineTimeZone: MutableState<String>,
    private val onOpenProfile: () -> Unit,
    private val hasNotificationPermission: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    @Composable
    operator fun invoke() {
        CrewFoldSectionCard(
            title = "通知設定",
            subtitle = "通知の既定値と船団ごとの上書きはここから調整できる。",
            expandedByDefault = true,
            testTag = "home-notification-settings",
            focusTag = "home-notification-settings",
        ) {
            // Arguments are positional, so their order must match the editor's parameters;
            // swapping two Strings or two lambdas of the same type would still compile.
            NotificationSettingsEditorSection(
                inlineNotificationPreferences.value,
                { inlineNotificationPreferences.value = it },
                homeState.fleets,
                selectedNotificationFleetId.value,
                { selectedNotificationFleetId.value = it },
                hasNotificationPermission.value,
                run {
                    // The notification permission can only be requested at runtime on API 33+
                    if (Build.VERSION.SDK_INT >= 33)
                        // On API 33 and above the editor gets a lambda that requests
                        // POST_NOTIFICATIONS through the launcher.
                        return@run {
                            notificationPermissionLauncher.launch(
                                Manifest.permission.POST_NOTIFICATIONS,
                            )
                        }
                    // Below API 33 the editor receives null instead of a request action.
                    null
                },
                inlineEmail.value,
                uiState.isSavingProfile,
                {
                    // Profile fields go out in the same call as the preferences, so saving
                    // notifications also resubmits the inline name, email and time zone.
                    onSaveProfile(
                        inlineDisplayName.value,
                        inlineEmail.value,
                        inlineTimeZone.value,
                        inlineNotificationPreferences.value,
                    )
                },
                "詳細設定",
                onOpenProfile,
            )
        }
    }
}
