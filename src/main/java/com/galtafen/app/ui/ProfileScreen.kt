package com.galtafen.app.ui

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.notifications.canPostSystemNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The crew settings: the crew licence card with the profile editor, the notification settings,
 * the look of the app (day/night, fleet flag colours), and the ways to the avatar studio, support
 * and, for an admin, the admin console. The editors start from the profile the dashboard loaded.
 * On Android 13 and later the notification permission is asked for when it is not given yet.
 */
@Composable
internal fun ProfileScreen(
    uiState: GaltaFenUiState,
    onBackToHome: () -> Unit,
    onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    onOpenAvatarStudio: () -> Unit,
    onOpenAdminConsole: () -> Unit,
    onOpenSupport: () -> Unit,
    onSwitchServer: (String) -> Unit,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val profile = uiState.home.profile
    // The drafts start again from the profile whenever a newer one arrives (after a save, too).
    val displayName = remember(profile) { mutableStateOf(profile?.displayName.orEmpty()) }
    val email = remember(profile) { mutableStateOf(profile?.email.orEmpty()) }
    val timeZone = remember(profile) { mutableStateOf(profile?.timeZone ?: "Asia/Tokyo") }
    val notificationPreferences = remember(profile) {
        mutableStateOf(profile?.notificationPreferences ?: NotificationPreferences())
    }
    val timeZoneExpanded = remember { mutableStateOf(false) }
    val serverUrl = remember(uiState.serverUrl) { mutableStateOf(uiState.serverUrl) }
    val selectedNotificationFleetId = remember(uiState.home.fleets) {
        mutableStateOf(uiState.home.fleets.firstOrNull()?.id.orEmpty())
    }
    val hasNotificationPermission = remember { mutableStateOf(canPostSystemNotifications(context)) }
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> hasNotificationPermission.value = granted }
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission.value) {
            ProfileNotificationPermissionRequest(notificationPermissionLauncher)()
        }
    }
    val canOpenAdminConsole = (uiState.sessionUser?.role ?: profile?.role) == "admin"
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag(GaltaFenTestTags.ProfileScreen),
        contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { ProfileScreenHeaderItem(onBackToHome)(this) }
        item {
            ProfileItemContent(
                displayName,
                profile,
                email,
                canOpenAdminConsole,
                onOpenAvatarStudio,
                onOpenAdminConsole,
                timeZone,
                uiState,
                onSaveProfile,
                notificationPreferences,
                timeZoneExpanded,
            )(this)
        }
        item {
            ProfileNotificationItem(
                notificationPreferences,
                uiState,
                selectedNotificationFleetId,
                onSaveProfile,
                displayName,
                email,
                timeZone,
                hasNotificationPermission,
                notificationPermissionLauncher,
            )(this)
        }
        item { ProfileLookItem(uiState.home.fleets, scope) }
        item { ProfileAiAvatarItem(onOpenAvatarStudio) }
        item { ProfileSupportItem(onOpenSupport) }
        if (canOpenAdminConsole) {
            item { ProfileAdminItem(onOpenAdminConsole) }
        }
        item { ProfileServerItem(serverUrl, onSwitchServer)(this) }
        item {
            OutlinedButton(
                onClick = onLogout,
                modifier = Modifier.fillMaxWidth().testTag("profile-logout-button"),
            ) { Text("ログアウト") }
        }
    }
}

/**
 * The app's look, which follows the account: day/night and the flag colour of each fleet. A choice
 * is kept on the device at once and sent to the account.
 */
@Composable
private fun LazyItemScope.ProfileLookItem(fleets: List<FleetSummary>, scope: CoroutineScope) {
    val context = LocalContext.current
    CrewFoldSectionCard(
        title = "画面と船団旗",
        subtitle = "昼夜の姿と船団の旗の色。アカウントに覚えます。",
    ) {
        CrewThemeToggle(onChanged = { mode -> keepUserPref(context, scope, CrewUserPrefs.THEME, mode.key) })
        fleets.forEach { fleet ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(fleet.name, style = MaterialTheme.typography.titleSmall)
                FleetFlagLine(fleet.id)
                FleetFlagPicker(
                    fleet.id,
                    onChanged = { fleetId, hex -> keepUserPref(context, scope, CrewUserPrefs.FLAG_PREFIX + fleetId, hex) },
                )
            }
        }
    }
}

/** Marks an account pref as changed (its value is already on the device) and sends the changes. */
private fun keepUserPref(context: Context, scope: CoroutineScope, key: String, value: String) {
    CrewUserPrefs.put(context, key, value)
    val repository = CrewRepositoryHolder.repository ?: return
    scope.launch { CrewUserPrefs.flush(repository) }
}
