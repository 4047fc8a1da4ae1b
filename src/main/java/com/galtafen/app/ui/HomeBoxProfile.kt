/*
 * Builds the home screen's profile section: a foldable card whose subtitle sums up the profile, a
 * crew license card, quick navigation actions and an inline identity editor. The editor reads and
 * writes the caller-owned MutableState holders directly, so typed values outlive recomposition and
 * are shared with whoever hoisted them. Navigation callbacks pass through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ProfileResponse

@Composable
fun HomeBoxProfile(
    profile: ProfileResponse?,
    homeState: HomeUiState,
    canOpenAdminConsole: Boolean,
    onOpenProfile: () -> Unit,
    onOpenAvatarStudio: () -> Unit,
    onOpenAdminConsole: () -> Unit,
    inlineDisplayName: androidx.compose.runtime.MutableState<String>,
    inlineEmail: androidx.compose.runtime.MutableState<String>,
    inlineTimeZone: androidx.compose.runtime.MutableState<String>,
    uiState: GaltaFenUiState,
    onSaveProfile: (String, String, String, com.galtafen.app.data.NotificationPreferences) -> Unit,
    inlineNotificationPreferences: androidx.compose.runtime.MutableState<com.galtafen.app.data.NotificationPreferences>,
    inlineTimeZoneExpanded: androidx.compose.runtime.MutableState<Boolean>,
) {
    CrewFoldSectionCard(
        title = "乗組員証",
        subtitle = profile?.let { "${it.displayName.ifBlank { it.username }}${it.email?.takeIf { email -> email.isNotBlank() }?.let { email -> " / $email" }.orEmpty()}" } ?: "プロフィールを確認する。",
        false,
        testTag = "home-profile-section-toggle",
        focusTag = "home-profile",
    ) {
        // Only the first fleet feeds the license card, so with no fleets the rank, rank label and
        // fleet name are all null.
        val topFleet = homeState.fleets.firstOrNull()
        // The admin label appears only when the role is exactly "admin". A null profile yields
        // "GaltaFen User" with the crew label.
        CrewLicenseCard(
            displayName = profile?.displayName?.ifBlank { profile.username } ?: "GaltaFen User",
            roleLabel = if (profile?.role == "admin") "管理者" else "乗組員",
            rankLabel = topFleet?.viewer?.rankLabel,
            rank = topFleet?.viewer?.rank,
            fleetName = topFleet?.name,
            crewCode = profile?.crewCode,
        )
        ProfileQuickSection(
            profile = profile,
            canOpenAdminConsole = canOpenAdminConsole,
            onOpenProfile = onOpenProfile,
            onOpenAvatarStudio = onOpenAvatarStudio,
            onOpenAdminConsole = onOpenAdminConsole,
            false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The save lambda reads each holder's value at click time, so it sends whatever is typed
        // then. Notification preferences get no change callback here and are sent as currently
        // held.
        ProfileIdentityEditorSection(
            displayName = inlineDisplayName.value,
            onDisplayNameChange = { inlineDisplayName.value = it },
            email = inlineEmail.value,
            onEmailChange = { inlineEmail.value = it },
            timeZone = inlineTimeZone.value,
            onTimeZoneChange = { inlineTimeZone.value = it },
            timeZoneExpanded = inlineTimeZoneExpanded.value,
            onTimeZoneExpandedChange = { inlineTimeZoneExpanded.value = it },
            notificationPreferences = inlineNotificationPreferences.value,
            isSaving = uiState.isSavingProfile,
            onSaveProfile = {
                onSaveProfile(
                    inlineDisplayName.value,
                    inlineEmail.value,
                    inlineTimeZone.value,
                    inlineNotificationPreferences.value,
                )
            },
            secondaryActionLabel = "詳細設定",
            onOpenProfile = onOpenProfile,
        )
    }
}
