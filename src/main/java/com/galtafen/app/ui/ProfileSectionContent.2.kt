/*
 * Lays out the profile section body: the quick actions first, then a collapsible card that holds
 * the identity editor. The profile and the admin-console flag go only to the quick section. The
 * editable states, the ui state and the save callback pass through unchanged into
 * ProfileEditorSectionContent. Because the states live with the caller, the editor's values are
 * kept while the card is collapsed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

internal class ProfileSectionContent(
    private val profile: ProfileResponse?,
    private val canOpenAdminConsole: Boolean,
    private val onOpenAvatarStudio: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val displayNameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val timeZoneState: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: Function4<String, String, String, NotificationPreferences, Unit>,
    private val notificationPreferencesState: MutableState<NotificationPreferences>,
    private val expandedTimeZoneState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ProfileQuickSection(
            profile = profile,
            canOpenAdminConsole = canOpenAdminConsole,
            onOpenAvatarStudio = onOpenAvatarStudio,
            onOpenAdminConsole = onOpenAdminConsole,
        )
        // Starts collapsed with its header shown, and the fixed test tag gives UI tests a stable
        // handle for toggling the card.
        CrewFoldSectionCard(
            title = "乗組員証を編集",
            subtitle = "表示名、通知メール、タイムゾーンを変更する。",
            expandedByDefault = false,
            expandedHeaderByDefault = true,
            useSurfaceCard = false,
            expandable = true,
            testTag = "profile-edit-section-toggle",
            content = { ProfileEditorSectionContent(
                displayNameState,
                emailState,
                timeZoneState,
                uiState,
                onSaveProfile,
                notificationPreferencesState,
                expandedTimeZoneState
            )(this) },
        )
    }
}
