/*
 * Renders the home screen's profile section as a collapsible card inside a lazy list item, passing
 * every captured value and callback unchanged to ProfileSectionBody. The inline MutableState
 * holders belong to the caller. Edits made in the body are written into them, outlive
 * recomposition, and are read back by their owner when saving.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

internal class HomeProfileSectionItem(
    private val profile: ProfileResponse?,
    private val canOpenAdminConsole: Boolean,
    private val onOpenProfile: () -> Unit,
    private val onOpenAvatarStudio: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val inlineDisplayName: MutableState<String>,
    private val inlineEmail: MutableState<String>,
    private val inlineTimeZone: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>,
    private val inlineTimeZoneExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CrewFoldSectionCard(
            "乗組員証",
            profile?.let { "${it.displayName.ifBlank { it.username }}${it.email?.takeIf(String::isNotBlank)?.let { " / $it" }.orEmpty()}" }
                ?: "プロフィールを確認する。",
            false,
            contentTestTag = "home-profile-section-toggle",
        ) {
            ProfileSectionBody(
                profile = profile,
                canOpenAdminConsole = canOpenAdminConsole,
                onOpenProfile = onOpenProfile,
                onOpenAvatarStudio = onOpenAvatarStudio,
                onOpenAdminConsole = onOpenAdminConsole,
                inlineDisplayName = inlineDisplayName,
                inlineEmail = inlineEmail,
                inlineTimeZone = inlineTimeZone,
                uiState = uiState,
                onSaveProfile = onSaveProfile,
                inlineNotificationPreferences = inlineNotificationPreferences,
                inlineTimeZoneExpanded = inlineTimeZoneExpanded,
            )
        }
    }
}
