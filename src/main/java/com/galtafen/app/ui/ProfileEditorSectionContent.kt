/*
 * Renders the profile identity editor from a set of Compose states owned by the caller. Each
 * render reads the current values and hands the editor small setter objects that write edits back
 * into those same states, so the fields and the later save share one source of truth. Saving goes
 * through ProfileSaveAction, which reads the states when the button fires instead of copying
 * values now.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences

internal class ProfileEditorSectionContent(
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
        // New setters and a new save action are built on every recomposition, but each holds only
        // a reference to its state, so no edit is lost between renders.
        ProfileIdentityEditorSection(
            displayName = displayNameState.value,
            onDisplayNameChange = DisplayNameSetter(displayNameState),
            email = emailState.value,
            onEmailChange = EmailSetter(emailState),
            timeZone = timeZoneState.value,
            onTimeZoneChange = TimeZoneSetter(timeZoneState),
            timeZoneExpanded = expandedTimeZoneState.value,
            onTimeZoneExpandedChange = ExpandedTimeZoneSetter(expandedTimeZoneState),
            notificationPreferences = notificationPreferencesState.value,
            isSaving = uiState.isSavingProfile,
            onSaveProfile = ProfileSaveAction(
                onSaveProfile,
                displayNameState,
                emailState,
                timeZoneState,
                notificationPreferencesState
            ),
        )
    }
}
