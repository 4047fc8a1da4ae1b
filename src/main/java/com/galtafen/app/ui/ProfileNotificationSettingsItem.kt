/*
 * Builds a lazy-list item for notification settings: a collapsible section card whose header
 * summarises whether push and email notifications are on, with NotificationSettingsCardContent as
 * its body. Every constructor argument is forwarded unchanged, so this class only adds the card
 * frame and the summary. State and saving stay with the caller.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class ProfileNotificationSettingsItem(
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
    operator fun invoke(scope: LazyItemScope) {
        // The summary reads notificationPreferences.value during composition, so toggling push or
        // email in the editor recomposes this header. For example, push on and email off gives the
        // push ON label and the email OFF label joined by a slash.
        val summary = buildString {
        append(if (notificationPreferences.value.pushEnabled) "アプリ通知 ON" else "アプリ通知 OFF")
        append(" / ")
        append(if (notificationPreferences.value.emailEnabled) "メール ON" else "メール OFF")
    }
    CrewFoldSectionCard(
        "通知設定",
        summary,
        false,
        true,
        false,
        true,
    ) {
        NotificationSettingsCardContent(
            notificationPreferences        = notificationPreferences,
            uiState                        = uiState,
            selectedNotificationFleetId    = selectedNotificationFleetId,
            onSaveProfile                  = onSaveProfile,
            displayName                    = displayName,
            email                          = email,
            timeZone                       = timeZone,
            hasNotificationPermission      = hasNotificationPermission,
            notificationPermissionLauncher = notificationPermissionLauncher,
        )(this)
    }
    }
}
