/*
 * Builds the profile part of a column: quick links on top, then an 8 dp gap, then an editor whose
 * fields read from and write to MutableState holders owned by the caller. Each setter lambda is
 * remembered, so the editor gets the same callback instances across recompositions. Saving hands
 * the four current holder values to onSaveProfile. Because the caller owns the holders, edits
 * persist when this section recomposes and the caller can see them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

@Composable
fun ColumnScope.ProfileSectionContent(
    profile: ProfileResponse,
    canOpenAdminConsole: Boolean,
    onOpenProfile: () -> Unit,
    onOpenAvatarStudio: () -> Unit,
    onOpenAdminConsole: () -> Unit,
    displayNameState: MutableState<String>,
    emailState: MutableState<String>,
    timeZoneState: MutableState<String>,
    uiState: GaltaFenUiState,
    onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    notificationPreferencesState: MutableState<NotificationPreferences>,
    timeZoneExpandedState: MutableState<Boolean>,
) {
    ProfileQuickSection(
        profile = profile,
        canOpenAdminConsole = canOpenAdminConsole,
        onOpenProfile = onOpenProfile,
        onOpenAvatarStudio = onOpenAvatarStudio,
        onOpenAdminConsole = onOpenAdminConsole,
    )
    Spacer(Modifier.height(8.dp))
    val displayName = displayNameState.value
    // Keyed on the holder, so the setter is rebuilt only if the caller passes a different holder;
    // the email and time zone setters below work the same way.
    val onDisplayNameChange = remember(displayNameState) {
        { value: String -> displayNameState.value = value }
    }

    val email = emailState.value
    val onEmailChange = remember(emailState) {
        { value: String -> emailState.value = value }
    }

    val timeZone = timeZoneState.value
    val onTimeZoneChange = remember(timeZoneState) {
        { value: String -> timeZoneState.value = value }
    }

    val timeZoneExpanded = timeZoneExpandedState.value
    // Remembered without a key, so the lambda built on first composition is reused for as long as
    // this call stays in the composition.
    val onTimeZoneExpandedChange = remember {
        { expanded: Boolean -> timeZoneExpandedState.value = expanded }
    }

    val preferences = notificationPreferencesState.value
    // The saving flag comes from the shared UI state, not from the local holders, and reaches the
    // editor as isSaving.
    val isSaving = uiState.isSavingProfile
    // Reads the current field values at click time rather than at composition time.
    val onSaveProfileClick = remember(
        onSaveProfile,
        displayNameState,
        emailState,
        timeZoneState,
        notificationPreferencesState,
    ) {
        {
            // Arguments follow onSaveProfile's parameter order: display name, email, time zone,
            // then preferences.
            onSaveProfile(
                displayNameState.value,
                emailState.value,
                timeZoneState.value,
                notificationPreferencesState.value,
            )
        }
    }

    ProfileIdentityEditorSection(
        displayName = displayName,
        onDisplayNameChange = onDisplayNameChange,
        email = email,
        onEmailChange = onEmailChange,
        timeZone = timeZone,
        onTimeZoneChange = onTimeZoneChange,
        timeZoneExpanded = timeZoneExpanded,
        onTimeZoneExpandedChange = onTimeZoneExpandedChange,
        notificationPreferences = preferences,
        isSaving = isSaving,
        onSaveProfile = onSaveProfileClick,
        secondaryActionLabel = "詳細設定",
        onOpenProfile = onOpenProfile,
    )
}
