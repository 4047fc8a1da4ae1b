/*
 * Builds the profile entry of a lazy list: an initially expanded crew card whose subtitle shows
 * the name and email, holding quick links and a collapsed edit card. Name, email, time zone and
 * dropdown expansion live in MutableState holders owned by the caller. Editor callbacks write
 * those holders, which recomposes this item with the new values. Saving sends whatever the holders
 * contain when save is pressed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

/** クイック導線と編集フォームを抱えるプロフィール item 本体。 */
private class ProfileContentItem(
    private val displayName: MutableState<String>,
    private val profile: ProfileResponse?,
    private val email: MutableState<String>,
    private val canOpenAdminConsole: Boolean,
    private val onOpenAvatarStudio: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val timeZone: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (displayName: String, email: String, timeZone: String, notifications: NotificationPreferences) -> Unit,
    private val notificationPreferences: MutableState<NotificationPreferences>,
    private val expandedTimeZone: MutableState<Boolean>,
) {
    /**
     * The subtitle falls back from a blank display name to the profile username, then to "GaltaFen
     * User". For example, a blank name, username "kai" and email "k@x" give "kai / k@x".
     */
    @Composable
    fun LazyItemScope.Content() {
        // 表示名が空ならユーザー名、メールがあれば " / メール" を続ける
        CrewFoldSectionCard(
            title = "乗組員証",
            subtitle = "${displayName.value.ifBlank { profile?.username ?: "GaltaFen User" }}${email.value.let { e -> if (e.isBlank()) "" else " / $e" }}",
            expandedByDefault = true,
            false,
            false,
            true,
        ) {
            // The quick links come before the edit card inside the outer card. Both navigation
            // callbacks and the admin-console flag are forwarded as given, and the third argument
            // is null.
            ProfileQuickSection(
                profile = profile,
                canOpenAdminConsole = canOpenAdminConsole,
                null,
                onOpenAvatarStudio = onOpenAvatarStudio,
                onOpenAdminConsole = onOpenAdminConsole,
            )
            // The edit card starts collapsed, and its test tag gives UI tests a fixed node to find
            // and toggle.
            CrewFoldSectionCard(
                title = "乗組員証を編集",
                subtitle = "表示名、通知メール、タイムゾーンを変更する。",
                expandedByDefault = false,
                true,
                false,
                true,
                testTag = "profile-edit-section-toggle",
            ) {
                // Fields are controlled: each shows the current holder value, and each change
                // callback only assigns the holder. onSave reads every value at click time rather
                // than at composition, so the last edit is included. The saving flag comes from
                // uiState.isSavingProfile.
                ProfileIdentityEditorSection(
                    displayName = displayName.value,
                    onDisplayNameChange = { value -> displayName.value = value },
                    email = email.value,
                    onEmailChange = { value -> email.value = value },
                    timeZone = timeZone.value,
                    onTimeZoneChange = { value -> timeZone.value = value },
                    timeZoneExpanded = expandedTimeZone.value,
                    onTimeZoneExpandedChange = { value -> expandedTimeZone.value = value },
                    preferences = notificationPreferences.value,
                    saving = uiState.isSavingProfile,
                    onSave = {
                        onSaveProfile(
                            displayName.value,
                            email.value,
                            timeZone.value,
                            notificationPreferences.value,
                        )
                    },
                )
            }
        }
    }
}
