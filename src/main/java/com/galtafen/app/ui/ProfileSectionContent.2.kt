package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

/**
 * Profile card body: quick actions come first, then the editor fold. profile may be null and is
 * passed on unchanged.
 */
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
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        ProfileQuickSection(
            profile = profile,
            canOpenAdminConsole = canOpenAdminConsole,
            modifier = null,
            onOpenAvatarStudio = onOpenAvatarStudio,
            onOpenAdminConsole = onOpenAdminConsole,
            composer = composer,
            changed = ProfileResponse.`$stable` or 0x180
        )
        // The editor fold starts collapsed, with its header expanded. The test tag is a lookup
        // string, so anything that finds the toggle by that text breaks if it is renamed.
        CrewFoldSectionCard(
            title = "乗組員証を編集",
            subtitle = "表示名、通知メール、タイムゾーンを変更する。",
            expandedByDefault = false,
            expandedHeaderByDefault = true,
            useSurfaceCard = false,
            expandable = true,
            testTag = "profile-edit-section-toggle",
            content = ProfileEditorSectionContent(
                displayNameState,
                emailState,
                timeZoneState,
                uiState,
                onSaveProfile,
                notificationPreferencesState,
                expandedTimeZoneState
            ),
            composer = composer,
            changed = 14380470,
            default = 0
        )
    }
}
