/*
 * Places the notification settings editor in a foldable CrewFoldSectionCard inside a lazy list
 * item. It holds the same eleven dependencies as NotificationSettingsContent and passes them
 * through unchanged. Inside the card's content lambda it builds that object and invokes it with
 * the lambda's receiver as the ColumnScope it needs.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

private class NotificationSettingsItem(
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
     * The argument order must match NotificationSettingsContent's constructor exactly.
     * Neighbouring parameters share the type MutableState<String>, so a swap would still compile
     * but send name, email or time zone to the wrong field.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // expandedByDefault = false keeps the card collapsed at first. The content object is not
        // remembered, so it is rebuilt on every recomposition of this item.
        CrewFoldSectionCard("\u901a\u77e5\u8a2d\u5b9a", "\u901a\u77e5\u306e\u65e2\u5b9a\u5024\u3068\u8239\u56e3\u3054\u3068\u306e\u4e0a\u66f8\u304d\u306f\u3053\u3053\u304b\u3089\u8abf\u6574\u3067\u304d\u308b\u3002", content = { NotificationSettingsContent(inlineNotificationPreferences, homeState, selectedNotificationFleetId, uiState, onSaveProfile, inlineDisplayName, inlineEmail, inlineTimeZone, onOpenProfile, hasNotificationPermission, notificationPermissionLauncher)(this) }, expandedByDefault = false)
    }
}
