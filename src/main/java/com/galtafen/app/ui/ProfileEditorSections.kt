/*
 * Supplies the profile's building blocks: the zones offered by the time zone picker, the licence
 * card with its buttons onward, and the identity editor. The editor keeps no state of its own:
 * each field value, the dropdown's open flag and the saving flag come from the caller, and each
 * edit goes back out through a callback. The caller therefore owns the drafts and decides what a
 * save sends.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

/** The zones the profile's time zone picker offers. */
internal val TIME_ZONE_OPTIONS = listOf(
    "Asia/Tokyo",
    "Asia/Seoul",
    "Asia/Shanghai",
    "Asia/Taipei",
    "Asia/Singapore",
    "Australia/Sydney",
    "Europe/London",
    "Europe/Paris",
    "America/New_York",
    "America/Los_Angeles",
    "Pacific/Honolulu",
    "UTC",
)

/**
 * Label text for the time zone field.
 */
@Composable
internal fun TimeZoneFieldLabel() {
    Text("タイムゾーン")
}

/**
 * The crew licence card of the signed-in user ([showLicenseCard]; the home box draws its own) and
 * the ways on from it: the profile ([onOpenProfile], where given), the avatar studio and, for an
 * admin, the admin console.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileQuickSection(
    profile: ProfileResponse?,
    canOpenAdminConsole: Boolean,
    onOpenProfile: (() -> Unit)? = null,
    onOpenAvatarStudio: () -> Unit,
    onOpenAdminConsole: () -> Unit,
    showLicenseCard: Boolean = true,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (showLicenseCard) {
            // A blank display name falls back to the username, and a missing profile falls back to
            // "GaltaFen User"; any role other than "admin", including a missing one, shows as
            // crew.
            CrewLicenseCard(
                displayName = profile?.displayName?.ifBlank { profile.username } ?: "GaltaFen User",
                roleLabel = if (profile?.role == "admin") "管理者" else "乗組員",
                crewCode = profile?.crewCode,
            )
        }
        // FlowRow wraps the buttons onto further lines when they don't fit the width; the avatar
        // studio button is the only one that is always shown.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (onOpenProfile != null) {
                OutlinedButton(onClick = onOpenProfile) { Text("船員設定") }
            }
            OutlinedButton(onClick = onOpenAvatarStudio) { Text("アバター工房") }
            if (canOpenAdminConsole) {
                OutlinedButton(onClick = onOpenAdminConsole) { Text("運営コンソール") }
            }
        }
    }
}

/**
 * The profile fields: display name, notification e-mail and time zone, with the save button;
 * [notificationPreferences] go out with the save unchanged. [secondaryActionLabel] with
 * [onOpenProfile] adds a second button (the home box's way to the full settings).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileIdentityEditorSection(
    displayName: String,
    onDisplayNameChange: (String) -> Unit,
    email: String,
    onEmailChange: (String) -> Unit,
    timeZone: String,
    onTimeZoneChange: (String) -> Unit,
    timeZoneExpanded: Boolean,
    onTimeZoneExpandedChange: (Boolean) -> Unit,
    notificationPreferences: NotificationPreferences,
    isSaving: Boolean,
    onSaveProfile: () -> Unit,
    secondaryActionLabel: String? = null,
    onOpenProfile: (() -> Unit)? = null,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Both text fields and the save button are disabled while isSaving is true, so the drafts
        // can't change while a save is in flight.
        OutlinedTextField(
            value = displayName,
            onValueChange = onDisplayNameChange,
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.ProfileDisplayNameField),
            label = { Text("表示名") },
            singleLine = true,
            enabled = !isSaving,
        )
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.ProfileEmailField),
            label = { Text("通知メール") },
            singleLine = true,
            enabled = !isSaving,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        // Opening and closing the menu goes through TimeZoneExpandedToggleAction, which gets the
        // setter and the current flag; ProfileTimeZoneField draws the field itself and also
        // receives the flag, its setter and the zone callback.
        ExposedDropdownMenuBox(
            expanded = timeZoneExpanded,
            onExpandedChange = TimeZoneExpandedToggleAction(onTimeZoneExpandedChange, timeZoneExpanded),
        ) {
            ProfileTimeZoneField(timeZone, timeZoneExpanded, onTimeZoneExpandedChange, onTimeZoneChange)
        }
        // A read-only summary of the two notification switches; for example, push on and e-mail
        // off gives "通知: アプリ ON / メール OFF". Nothing in this section changes them.
        Text(
            text = "通知: アプリ ${if (notificationPreferences.pushEnabled) "ON" else "OFF"} / " +
                "メール ${if (notificationPreferences.emailEnabled) "ON" else "OFF"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The save callback takes no arguments, so the caller builds the request from the state it
        // holds.
        Button(
            onClick = onSaveProfile,
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.ProfileSaveButton),
            enabled = !isSaving,
        ) {
            ProfileSaveButtonLabel(isSaving)
        }
        // The second button appears only when both the label and the callback are given; either
        // one alone adds nothing.
        if (secondaryActionLabel != null && onOpenProfile != null) {
            OutlinedButton(onClick = onOpenProfile, modifier = Modifier.fillMaxWidth()) {
                ProfileSecondaryButtonLabel(secondaryActionLabel)
            }
        }
    }
}
