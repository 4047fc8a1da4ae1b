/*
 * Lays out a ship's bridge and manages its live notification banner. BridgeScreen picks the ship
 * from the route or the fleet state. It works out the banner from home notifications, ids
 * dismissed on this screen and the stored snooze, and passes all of that with the callbacks to
 * BridgeScreenLazyContent, which fills the list. LiveBanner keeps the snooze end in Compose state
 * and writes it through to GaltaFenSettings, so snoozing recomposes the screen and lasts past it.
 * rememberLiveBanner ties one LiveBanner to the current Context.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.data.TalkRoomSummary

/**
 * A ship's bridge: the live banner, the captain's cabin or crew quarters, the talk hub, one card
 * per module, the progress of missions, council, warnings and salutes, and the ship's talk rooms.
 * The ship is the one selected on the fleet screen of the same fleet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BridgeScreen(
    uiState: GaltaFenUiState,
    shipId: String?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onNotificationSelected: (AppNotification) -> Unit,
    onOpenMission: () -> Unit,
    onOpenCouncil: () -> Unit,
    onOpenWarning: () -> Unit,
    onOpenQuarters: (String) -> Unit,
    onOpenTalkHub: (String) -> Unit,
    onOpenBoard: (String) -> Unit,
    onOpenLogbook: (String) -> Unit,
    onOpenLateReport: (String) -> Unit,
    onOpenShifts: (String) -> Unit,
    onOpenTrading: (String) -> Unit,
    onOpenAlmanac: (String) -> Unit,
    onOpenSalute: (String) -> Unit,
    onOpenTalkRoom: (String, String) -> Unit,
) {
    // Fleet detail, selection and talk rooms all come from the fleet state.
    val fleet = uiState.fleet
    // The route's shipId wins; null falls back to fleet.selectedShipId. The ship is null while the
    // detail is not loaded or lists no such id.
    val selectedShip = fleet.detail?.ships?.firstOrNull { it.id == (shipId ?: fleet.selectedShipId) }
    // Dismissed ids are remembered only while this screen stays composed, so leaving and coming
    // back shows them again.
    val dismissedNotificationIds = remember(calculation = BridgeScreenDismissedNotificationIds)
    val banner = rememberLiveBanner()
    // The banner is worked out again on each recomposition from the latest notifications and
    // dismissals.
    val activeBannerNotification = banner.activeOf(uiState.home.notifications, dismissedNotificationIds.value)
    // Bar and list backgrounds are transparent, so whatever is drawn behind the Scaffold shows
    // through.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(selectedShip?.name ?: "艦橋", fontWeight = FontWeight.Bold) },
                navigationIcon = { FleetCommandBackButton(onBack)() },
                actions = { FleetCommandRefreshButton(onRefresh)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag(GaltaFenTestTags.BridgeScreen),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The built content is applied to this LazyListScope. Ownership of the cabin is
            // canManage == true, so a null ship counts as crew. Talk rooms are filtered to the
            // selected ship's id, and with no ship only rooms whose shipId is null remain.
            BridgeScreenLazyContent(
                activeBannerNotification = activeBannerNotification,
                selectedShip = selectedShip,
                onOpenMission = onOpenMission,
                onOpenCouncil = onOpenCouncil,
                onOpenWarning = onOpenWarning,
                dismissedNotificationIds = dismissedNotificationIds,
                onNotificationSelected = onNotificationSelected,
                setBannerSnoozeUntil = banner::snoozeUntil,
                isCaptainCabin = selectedShip?.canManage == true,
                onOpenQuarters = onOpenQuarters,
                onOpenTalkHub = onOpenTalkHub,
                onOpenBoard = onOpenBoard,
                onOpenLogbook = onOpenLogbook,
                onOpenLateReport = onOpenLateReport,
                onOpenShifts = onOpenShifts,
                onOpenTrading = onOpenTrading,
                onOpenAlmanac = onOpenAlmanac,
                onOpenSalute = onOpenSalute,
                missionSnapshot = uiState.mission.snapshot,
                councilSnapshot = uiState.council.snapshot,
                warningSnapshot = uiState.warning.snapshot,
                saluteSnapshot = uiState.salute.snapshot,
                talkRooms = fleet.talkOverview?.rooms.orEmpty().filter { it.shipId == selectedShip?.id },
                onOpenTalkRoom = onOpenTalkRoom,
            )(this)
        }
    }
}

/** One entry of the bridge: an icon, a title and a line of detail; the whole card opens it. */
@Composable
internal fun BridgeAccessCard(
    title: String,
    detail: String,
    icon: ImageVector,
    testTag: String,
    onClick: () -> Unit,
) {
    // The test tag goes on the card itself, so tests can find and click each entry by tag.
    ExpansionSurfaceCard(modifier = Modifier.testTag(testTag), onClick = onClick) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no description because the title next to it names the entry.
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The title is the card's main label, above the detail line.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The detail line is muted under the title.
                Text(
                    text = detail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/** A room's own title, or for an untitled room (a direct talk) the names of its other members. */
internal fun bridgeRoomTitle(room: TalkRoomSummary): String =
    room.title.ifBlank { room.otherMembers.joinToString("、", transform = BridgeRoomTitleMemberLabel) }

/**
 * The live banner's snooze, kept in the app settings: while it runs no banner shows; otherwise the
 * first unread notification not dismissed on this screen does.
 */
internal class LiveBanner(private val settings: GaltaFenSettings) {
    /**
     * The snooze end is read from settings once, when the LiveBanner is built; later reads use
     * this state.
     */
    private var until by mutableLongStateOf(settings.liveNotificationSnoozeUntil())

    /**
     * The value is saved before the state changes, so the settings already hold it when the screen
     * recomposes.
     */
    fun snoozeUntil(timestampMs: Long) {
        // The new end survives leaving the screen because later banners read it from settings.
        settings.saveLiveNotificationSnoozeUntil(timestampMs)
        until = timestampMs
    }

    /**
     * While the current time in ms is below the snooze end no banner shows, e.g. an end one minute
     * ahead hides it for that minute. The check runs only on recomposition, so the banner returns
     * on the next recomposition after the end.
     */
    fun activeOf(notifications: List<AppNotification>, dismissedIds: Set<String>): AppNotification? =
        if (System.currentTimeMillis() < until) null
        else notifications.firstOrNull { !it.isRead && it.id !in dismissedIds }
}

@Composable
internal fun rememberLiveBanner(): LiveBanner {
    // The settings are built on the current Context.
    val context = LocalContext.current
    // One LiveBanner per Context; a new Context builds a new one and reads the saved snooze again.
    return remember(context) { LiveBanner(GaltaFenSettings(context)) }
}
