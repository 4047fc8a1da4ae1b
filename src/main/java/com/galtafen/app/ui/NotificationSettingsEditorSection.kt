/*
 * Edits notification preferences and supplies the pure helpers that return changed copies of them.
 * The composable never changes preferences in place. Each switch builds a new
 * NotificationPreferences with copy or the update helpers and hands it to onPreferencesChange, and
 * nothing is kept until the caller runs onSaveProfile. Account-wide switches show the stored
 * values, while fleet switches show the values resolved for the selected fleet.
 * NOTIFICATION_KIND_LABELS drives both kind lists, so a new kind needs an entry there and a branch
 * in each when below.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationKindOverridePreferences
import com.galtafen.app.data.NotificationKindPreferences
import com.galtafen.app.data.NotificationPreferenceOverride
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.notifications.resolveNotificationPreferences

/** The notification kinds the preferences know, with the names the app shows for them. */
internal val NOTIFICATION_KIND_LABELS = listOf(
    "general" to "お知らせ",
    "watchbill" to "当直表",
    "mission" to "ミッション",
    "council" to "船内評議",
    "warning" to "警告板",
    "trading" to "交易室",
    "logbook" to "航海日誌",
    "salute" to "港の記録",
    "chat" to "談話室",
)

/**
 * [preferences] with the override of [fleetId] changed by [transform]; a fleet without one starts
 * from an empty override, whose unset fields follow the account-wide values.
 */
fun updateFleetNotificationPreferences(
    preferences: NotificationPreferences,
    fleetId: String,
    transform: (NotificationPreferenceOverride) -> NotificationPreferenceOverride,
): NotificationPreferences {
    // Example: with no entry for "f1", transform receives an empty override and its result is
    // stored under "f1". Adding the pair replaces an existing entry for the same key and keeps the
    // other fleets.
    val current = preferences.fleetOverrides[fleetId] ?: NotificationPreferenceOverride()
    return preferences.copy(fleetOverrides = preferences.fleetOverrides + (fleetId to transform(current)))
}

/** [kinds] with [kind] set to [enabled]; an unknown kind leaves them as they are. */
fun updateNotificationKindPreferences(
    kinds: NotificationKindPreferences,
    kind: String,
    enabled: Boolean,
): NotificationKindPreferences = when (kind) {
    "general" -> kinds.copy(general = enabled)
    "watchbill" -> kinds.copy(watchbill = enabled)
    "mission" -> kinds.copy(mission = enabled)
    "council" -> kinds.copy(council = enabled)
    "warning" -> kinds.copy(warning = enabled)
    "trading" -> kinds.copy(trading = enabled)
    "logbook" -> kinds.copy(logbook = enabled)
    "salute" -> kinds.copy(salute = enabled)
    "chat" -> kinds.copy(chat = enabled)
    else -> kinds
}

/** A fleet override's [kinds] (none set yet when null) with [kind] set to [enabled]. */
fun updateNotificationKindPreferences(
    kinds: NotificationKindOverridePreferences?,
    kind: String,
    enabled: Boolean,
): NotificationKindOverridePreferences {
    // A null input starts from a default override. Even an unknown kind then returns that fresh
    // object rather than null.
    val base = kinds ?: NotificationKindOverridePreferences()
    return when (kind) {
        "general" -> base.copy(general = enabled)
        "watchbill" -> base.copy(watchbill = enabled)
        "mission" -> base.copy(mission = enabled)
        "council" -> base.copy(council = enabled)
        "warning" -> base.copy(warning = enabled)
        "trading" -> base.copy(trading = enabled)
        "logbook" -> base.copy(logbook = enabled)
        "salute" -> base.copy(salute = enabled)
        "chat" -> base.copy(chat = enabled)
        else -> base
    }
}

/**
 * The else branch covers both "general" and any unknown kind, so an unknown kind reads the general
 * flag, whereas updateNotificationKindPreferences ignores it.
 */
private fun NotificationKindPreferences.isOn(kind: String): Boolean = when (kind) {
    "watchbill" -> watchbill
    "mission" -> mission
    "council" -> council
    "warning" -> warning
    "trading" -> trading
    "logbook" -> logbook
    "salute" -> salute
    "chat" -> chat
    else -> general
}

/**
 * The notification settings: e-mail and push, each kind, and per fleet an override of those that
 * can be cleared again. Edits go to [onPreferencesChange]; [onSaveProfile] keeps them. Where the
 * phone has not allowed notifications and [onRequestPermission] is given (Android 13 and later),
 * a button asks for the permission.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotificationSettingsEditorSection(
    preferences: NotificationPreferences,
    onPreferencesChange: (NotificationPreferences) -> Unit,
    fleets: List<FleetSummary>,
    selectedFleetId: String,
    onFleetSelected: (String) -> Unit,
    hasPermission: Boolean,
    onRequestPermission: (() -> Unit)?,
    email: String,
    isSavingProfile: Boolean,
    onSaveProfile: () -> Unit,
    secondaryActionLabel: String? = null,
    onOpenProfile: (() -> Unit)? = null,
) {
    // Sections in order: permission prompt, e-mail and push, kinds, fleet overrides, then the save
    // and optional secondary buttons.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Appears only when the permission is missing and a request callback exists. With a null
        // callback the prompt stays hidden even when hasPermission is false.
        if (!hasPermission && onRequestPermission != null) {
            Text(
                text = "この端末ではアプリ通知が許可されていません。",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
            OutlinedButton(onClick = onRequestPermission) { Text("通知を許可する") }
        }
        // Every switch sends a copy of the whole preferences object, so each change is made on top
        // of the preferences passed in this composition.
        SettingSwitch("メール通知", preferences.emailEnabled) { onPreferencesChange(preferences.copy(emailEnabled = it)) }
        // Only informs the user; the e-mail switch stays usable even when no address is set.
        Text(
            text = if (email.isBlank()) "通知メールの宛先が未設定です。" else "宛先: $email",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        SettingSwitch("アプリ通知", preferences.pushEnabled) { onPreferencesChange(preferences.copy(pushEnabled = it)) }
        SettingHeading("種類ごとの通知")
        // Example: turning off "chat" sends preferences whose kinds are kinds.copy(chat = false),
        // with every other kind kept.
        NOTIFICATION_KIND_LABELS.forEach { (kind, label) ->
            SettingSwitch(label, preferences.kinds.isOn(kind)) {
                onPreferencesChange(preferences.copy(kinds = updateNotificationKindPreferences(preferences.kinds, kind, it)))
            }
        }
        // The override section exists only when the user has fleets; the chips choose which fleet
        // is edited below.
        if (fleets.isNotEmpty()) {
            SettingHeading("船団ごとの上書き")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                fleets.forEach { fleet ->
                    FilterChip(
                        selected = fleet.id == selectedFleetId,
                        onClick = { onFleetSelected(fleet.id) },
                        label = { Text(fleet.name) },
                    )
                }
            }
            // If selectedFleetId matches none of the fleets, only the chips are shown and no fleet
            // switches appear.
            fleets.firstOrNull { it.id == selectedFleetId }?.let { fleet ->
                val override = preferences.fleetOverrides[fleet.id]
                // What applies to the fleet: its override where set, the account-wide value elsewhere.
                val effective = resolveNotificationPreferences(preferences, fleet.id)
                Text(
                    text = if (override == null) "${fleet.name}: 上書きなし（全体の設定に従う）" else "${fleet.name}: 上書きあり",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The switch shows the effective value, so a fleet without an override mirrors the
                // account-wide setting. The toggle objects receive this composition's preferences
                // and the fleet, and act as the switches' change callbacks.
                SettingSwitch("船団のメール通知", effective.emailEnabled, FleetEmailToggle(onPreferencesChange, preferences, fleet))
                SettingSwitch("船団のアプリ通知", effective.pushEnabled, FleetPushToggle(onPreferencesChange, preferences, fleet))
                NOTIFICATION_KIND_LABELS.forEach { (kind, label) ->
                    SettingSwitch("船団: $label", effective.kinds.isOn(kind), KindToggle(onPreferencesChange, preferences, fleet, kind))
                }
                // The button appears only when the fleet has its own override; without one, there
                // is nothing to clear.
                if (override != null) {
                    OutlinedButton(onClick = ClearFleetOverride(onPreferencesChange, preferences, fleet)) {
                        Text("上書きを解除")
                    }
                }
            }
        }
        // Disabled while a save is running, and its label changes; edits made meanwhile still
        // reach onPreferencesChange.
        Button(onClick = onSaveProfile, modifier = Modifier.fillMaxWidth(), enabled = !isSavingProfile) {
            Text(if (isSavingProfile) "保存中..." else "通知設定を保存")
        }
        // The secondary button appears only when both its label and its callback are given.
        if (secondaryActionLabel != null && onOpenProfile != null) {
            OutlinedButton(onClick = onOpenProfile, modifier = Modifier.fillMaxWidth()) { Text(secondaryActionLabel) }
        }
    }
}

@Composable
private fun SettingHeading(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** A labelled switch; the whole row toggles. */
@Composable
private fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable makes the whole row one switch target and one accessibility node with
    // Role.Switch, so tapping the label toggles it too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        // onCheckedChange is null, so the Switch only shows the state and taps on it reach the
        // row's toggleable.
        Switch(checked = checked, onCheckedChange = null)
    }
}
