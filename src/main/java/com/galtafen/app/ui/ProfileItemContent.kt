package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

internal class ProfileItemContent(
    private val displayNameState: MutableState<String>,
    private val profile: ProfileResponse?,
    private val emailState: MutableState<String>,
    private val canOpenAdminConsole: Boolean,
    private val onOpenAvatarStudio: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val timeZoneState: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: Function4<String, String, String, NotificationPreferences, Unit>,
    private val notificationPreferencesState: MutableState<NotificationPreferences>,
    private val expandedTimeZoneState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // This card opens expanded. The subtitle is rebuilt from the live states on every
        // composition, so it shows unsaved edits before any save.
        CrewFoldSectionCard(
            title = "乗組員証",
            // Display name (or a fallback), followed by the e-mail when one is set
            subtitle = sequence {
                // A blank display name falls back to the profile username, then to a fixed name.
                // For example, blank with username "kai" gives "kai"; blank with no profile gives
                // "GaltaFen User".
                val yield_value = displayNameState.value.ifBlank { profile?.username ?: "GaltaFen User" }
                this.yield(yield_value)
                if (emailState.value.isNotBlank()) yield(" / ${emailState.value}")
            }.joinToString(separator = ""),
            expandedByDefault = true,
            expandedHeaderByDefault = false,
            useSurfaceCard = false,
            expandable = true,
            testTag = null,
            content = { ProfileSectionContent(
                profile,
                canOpenAdminConsole,
                onOpenAvatarStudio,
                onOpenAdminConsole,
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
