/*
 * Builds the notification settings editor. It reads current values from shared MutableState
 * holders and wraps each write path in a small handler object. Preference edits and fleet
 * selection go through handlers that write back into those holders. Saving gathers name, email,
 * time zone and preferences only when the save handler fires.
 */
package com.galtafen.app.ui

import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.NotificationPreferences

internal class NotificationSettingsContent(
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>,
    private val homeState: HomeUiState,
    private val selectedNotificationFleetId: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val inlineDisplayName: MutableState<String>,
    private val inlineEmail: MutableState<String>,
    private val inlineTimeZone: MutableState<String>,
    private val onOpenProfile: () -> Unit,
    private val hasNotificationPermission: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    /**
     * The handlers are remembered and keyed on the state holders rather than their values, so one
     * instance survives edits. SaveProfileHandler reads .value when called, so it still saves the
     * latest input. The permission handler is not remembered and is rebuilt on each recomposition.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The permission request is only offered on API 33+, where POST_NOTIFICATIONS is a runtime permission
        NotificationSettingsEditorSection(inlineNotificationPreferences.value, remember(inlineNotificationPreferences) { NotificationPreferencesChangeHandler(inlineNotificationPreferences) }, homeState.fleets, selectedNotificationFleetId.value, remember(selectedNotificationFleetId) { FleetSelectionHandler(selectedNotificationFleetId) }, hasNotificationPermission.value, if ((Build.VERSION.SDK_INT >= 33)) NotificationPermissionRequest(notificationPermissionLauncher) else null, inlineEmail.value, uiState.isSavingProfile, remember(onSaveProfile, inlineDisplayName, inlineEmail, inlineTimeZone, inlineNotificationPreferences) { SaveProfileHandler(onSaveProfile, inlineDisplayName, inlineEmail, inlineTimeZone, inlineNotificationPreferences) }, "\u8a73\u7d30\u8a2d\u5b9a", onOpenProfile)
    }
}
