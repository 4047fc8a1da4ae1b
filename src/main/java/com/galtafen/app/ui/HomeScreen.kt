package com.galtafen.app.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.Bed
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.HowToVote
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Storefront
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FleetSummary
import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse
import com.galtafen.app.data.TodayStatusItem
import com.galtafen.app.notifications.canPostSystemNotifications
import com.galtafen.app.ui.theme.ShellMuted

/**
 * The dashboard: the favorites, the live notification banner, the crew header, and the boxes
 * built by [HomeScreenLazyContent] (quick deck, frequent places, talk rooms, recent notifications,
 * fleets with the form that founds one, the crew card and the notification settings). Above them
 * the today strip names the daily reports still to write. Pulling down reloads the dashboard.
 * The inline editors' drafts start again from every newer profile.
 */
@Composable
internal fun HomeScreen(
    uiState: GaltaFenUiState,
    onRefresh: () -> Unit,
    onCreateFleet: (String, List<String>) -> Unit,
    onFleetSelected: (String) -> Unit,
    onOpenFleetBridge: (String, String) -> Unit,
    onOpenFrequentAlmanac: (FrequentAlmanacSummary) -> Unit,
    onOpenFrequentShip: (FrequentShipSummary) -> Unit,
    onTalkRoomSelected: (DashboardTalkRoomSummary) -> Unit,
    onOpenTalkHub: (String, String) -> Unit,
    onToggleTalkRoomPin: (DashboardTalkRoomSummary, Boolean) -> Unit,
    onOpenRoute: (String) -> Unit,
    favorites: List<CrewFavorite>,
    navShortcuts: List<NavShortcut>,
    onRemoveFavorite: (CrewFavorite) -> Unit,
    onRenameFavorite: (CrewFavorite, String) -> Unit,
    onMoveFavoriteUp: (CrewFavorite) -> Unit,
    onNotificationSelected: (AppNotification) -> Unit,
    onMarkAllNotificationsRead: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenProfile: () -> Unit,
    onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    onOpenAvatarStudio: () -> Unit,
    onOpenAdminConsole: () -> Unit,
) {
    val context = LocalContext.current
    val homeState = uiState.home
    val profile = homeState.profile
    val dismissedNotificationIds = remember { HomeScreenDismissedNotificationIds() }
    val banner = rememberLiveBanner()
    val talkSortMode = remember { HomeScreenTalkSortMode() }
    val showTalkPinManager = remember { HomeScreenShowTalkPinManager() }
    val fleetName = remember { HomeScreenFleetName() }
    val invitedCrewCodesDraft = remember { HomeScreenInvitedCrewCodesDraft() }
    val inlineDisplayName = remember(profile) { mutableStateOf(profile?.displayName.orEmpty()) }
    val inlineEmail = remember(profile) { mutableStateOf(profile?.email.orEmpty()) }
    val inlineTimeZone = remember(profile) { mutableStateOf(profile?.timeZone ?: "Asia/Tokyo") }
    val inlineNotificationPreferences = remember(profile) {
        mutableStateOf(profile?.notificationPreferences ?: NotificationPreferences())
    }
    val inlineTimeZoneExpanded = remember { mutableStateOf(false) }
    val selectedNotificationFleetId = remember(homeState.fleets) {
        mutableStateOf(homeState.fleets.firstOrNull()?.id.orEmpty())
    }
    val hasNotificationPermission = remember { mutableStateOf(canPostSystemNotifications(context)) }
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> hasNotificationPermission.value = granted }
    val chatNotifications = homeState.notifications.filter { it.kind == "chat" || it.kind == "talk" }
    // The ships the user sits in: those of the rooms they talk in, then the ones they visit.
    val quickDeckShips = (
        homeState.talkRooms.map { QuickDeckShip(it.fleetId, it.shipId, it.shipName, it.fleetName) } +
            homeState.frequentShips.map { QuickDeckShip(it.fleetId, it.shipId, it.shipName, it.fleetName) }
        ).filter { it.shipId.isNotBlank() }.distinctBy { it.shipId }

    BoxWithConstraints(modifier = Modifier.fillMaxSize().testTag(GaltaFenTestTags.HomeScreen)) {
        val isWideHome = maxWidth >= 840.dp
        PullToRefreshBox(
            isRefreshing = homeState.isLoading && homeState.profile != null,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                TodayStatusStrip(homeState.todayStatus, onOpenRoute)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    content = HomeScreenLazyContent(
                        activeBannerNotification = banner.activeOf(homeState.notifications, dismissedNotificationIds.value),
                        homeState = homeState,
                        isWideHome = isWideHome,
                        favorites = favorites,
                        navShortcuts = navShortcuts,
                        onOpenRoute = onOpenRoute,
                        onRemoveFavorite = onRemoveFavorite,
                        onRenameFavorite = onRenameFavorite,
                        onMoveFavoriteUp = onMoveFavoriteUp,
                        dismissedNotificationIds = dismissedNotificationIds,
                        onNotificationSelected = onNotificationSelected,
                        setBannerSnoozeUntil = banner::snoozeUntil,
                        profile = profile,
                        onOpenNotifications = onOpenNotifications,
                        onOpenAvatarStudio = onOpenAvatarStudio,
                        sortedTalkRooms = sortedTalkRooms(homeState.talkRooms, talkSortMode.value),
                        talkHighlightCount = homeState.talkRooms.sumOf { it.highlightCount },
                        talkSortMode = talkSortMode,
                        onTalkRoomSelected = onTalkRoomSelected,
                        showTalkPinManager = showTalkPinManager,
                        onOpenTalkHub = onOpenTalkHub,
                        quickDeckShips = quickDeckShips,
                        canOpenAdminConsole = (uiState.sessionUser?.role ?: profile?.role) == "admin",
                        onOpenProfile = onOpenProfile,
                        onOpenAdminConsole = onOpenAdminConsole,
                        inlineDisplayName = inlineDisplayName,
                        inlineEmail = inlineEmail,
                        inlineTimeZone = inlineTimeZone,
                        uiState = uiState,
                        onSaveProfile = onSaveProfile,
                        inlineNotificationPreferences = inlineNotificationPreferences,
                        inlineTimeZoneExpanded = inlineTimeZoneExpanded,
                        fleetName = fleetName,
                        invitedCrewCodesDraft = invitedCrewCodesDraft,
                        onCreateFleet = onCreateFleet,
                        onFleetSelected = onFleetSelected,
                        selectedNotificationFleetId = selectedNotificationFleetId,
                        hasNotificationPermission = hasNotificationPermission,
                        notificationPermissionLauncher = notificationPermissionLauncher,
                        chatNotifications = chatNotifications,
                        onRefresh = onRefresh,
                        generalUnreadCount = (homeState.unreadCount - homeState.chatUnreadCount).coerceAtLeast(0),
                        generalNotifications = homeState.notifications - chatNotifications.toSet(),
                        onMarkAllNotificationsRead = onMarkAllNotificationsRead,
                        onOpenFrequentAlmanac = onOpenFrequentAlmanac,
                        onOpenFleetBridge = onOpenFleetBridge,
                        onOpenFrequentShip = onOpenFrequentShip,
                    ),
                )
            }
        }
    }
    if (showTalkPinManager.value) {
        TalkPinManagerDialog(
            rooms = sortedTalkRooms(homeState.talkRooms, "pinned-latest"),
            pinBusyRoomId = homeState.pinBusyRoomId,
            onTogglePin = onToggleTalkRoomPin,
            onDismiss = { showTalkPinManager.value = false },
        )
    }
}

/**
 * The rooms in the chosen order: "pinned-latest" puts the pinned rooms first in their pin order,
 * then the rest by their last message; "latest" goes by the last message only; "unread" puts the
 * rooms with the most unread messages first.
 */
internal fun sortedTalkRooms(rooms: List<DashboardTalkRoomSummary>, mode: String): List<DashboardTalkRoomSummary> {
    val latest = rooms.sortedByDescending { it.lastMessageAt.orEmpty() }
    return when (mode) {
        "latest" -> latest
        "unread" -> latest.sortedByDescending { it.unreadCount }
        else -> latest.filter { it.isPinned }.sortedBy { it.pinOrder } + latest.filterNot { it.isPinned }
    }
}

/** Crew codes typed into the fleet form, one or more a line or separated by commas or spaces. */
internal fun parseCrewCodeDraft(draft: String): List<String> =
    draft.split(Regex("[\\s,、，]+")).map { it.trim().uppercase() }.filter { it.isNotEmpty() }.distinct()

@Composable
internal fun HomeHeaderTitle() {
    Text(
        text = "母港",
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall,
    )
}

/** The crew's greeting with the ways to the notifications and the avatar studio. */
@Composable
internal fun ProfileHeaderSection(
    profile: ProfileResponse?,
    homeState: HomeUiState,
    onOpenNotifications: () -> Unit,
    onOpenAvatarStudio: () -> Unit,
) {
    ModuleSurfaceCard(modifier = Modifier.testTag(GaltaFenTestTags.HomeHeroCard)) {
        Text(
            text = profile?.let { "${it.displayName.ifBlank { it.username }} さん、ようこそ" } ?: "ようこそ",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = "所属船団 ${homeState.fleets.size} ・ 未読の通知 ${homeState.unreadCount} 件",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        FlowRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(
                onClick = onOpenNotifications,
                modifier = Modifier.testTag(GaltaFenTestTags.HomeNotificationsButton),
            ) { Text("通知（未読 ${homeState.unreadCount}）") }
            OutlinedButton(onClick = onOpenAvatarStudio) { Text("アバター工房") }
        }
    }
}

@Composable
internal fun HomeLoadingCard() {
    ModuleSurfaceCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(12.dp))
            Text("母港の様子を読み込んでいます...")
        }
    }
}

/** The daily reports of today that the user still owes; each opens its ship's logbook. */
@Composable
internal fun TodayStatusStrip(items: List<TodayStatusItem>, openRouteDirect: (String) -> Unit) {
    val pending = items.filter { it.anchored && !it.reportSubmitted && !it.exempt }
    if (pending.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        pending.forEach { item ->
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = ReportPendingOpenAction(openRouteDirect, item))
                    .testTag("home-today-report-pending"),
                color = MaterialTheme.colorScheme.tertiaryContainer,
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(
                    text = "📝 ${item.shipName ?: item.fleetName} の本日の日誌がまだです。書く",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/** The three lists of places the user opens most: almanacs, bridges and ships. */
@Composable
internal fun FrequentTrioRow(
    frequentAlmanacs: List<FrequentAlmanacSummary>,
    frequentShips: List<FrequentShipSummary>,
    onOpenAlmanac: (FrequentAlmanacSummary) -> Unit,
    onOpenAlmanacShip: (FrequentShipSummary) -> Unit,
    onOpenShip: (FrequentShipSummary) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        FrequentCard("よく開く暦", GaltaFenTestTags.HomeFrequentAlmanacsCard, frequentAlmanacs.map { almanac ->
            FrequentLine(almanac.calendarTitle, listOfNotNull(almanac.fleetName, almanac.shipName).joinToString(" / ")) { onOpenAlmanac(almanac) }
        })
        FrequentCard("よく入る艦橋", GaltaFenTestTags.HomeFrequentBridgesCard, frequentShips.map { ship ->
            FrequentLine("${ship.shipName} の艦橋", ship.fleetName) { onOpenAlmanacShip(ship) }
        })
        FrequentCard("よく乗る船", GaltaFenTestTags.HomeFrequentShipsCard, frequentShips.map { ship ->
            FrequentLine(ship.shipName, "${ship.fleetName}・${ship.visitCount} 回") { onOpenShip(ship) }
        })
    }
}

private class FrequentLine(val title: String, val detail: String, val onOpen: () -> Unit)

@Composable
private fun FrequentCard(title: String, tag: String, lines: List<FrequentLine>) {
    ModuleSurfaceCard(modifier = Modifier.testTag(tag)) {
        ModuleSectionHeader(title)
        if (lines.isEmpty()) {
            Text("まだありません。開くほどここに並びます。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        lines.forEach { line ->
            Column(modifier = Modifier.fillMaxWidth().clickable(onClick = line.onOpen).padding(vertical = 6.dp)) {
                Text(line.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (line.detail.isNotBlank()) {
                    Text(line.detail, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** Wide screens: the frequent lists in one row of the home list. */
@Composable
internal fun WideFrequentSection(content: @Composable () -> Unit) {
    content()
}

/** Wide screens: the five boxes in two columns. */
@Composable
internal fun WideBoxesSection(
    deckContent: @Composable () -> Unit,
    fleetsContent: @Composable () -> Unit,
    notificationSettingsContent: @Composable () -> Unit,
    recentContent: @Composable () -> Unit,
    profileContent: @Composable () -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            deckContent()
            recentContent()
            fleetsContent()
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            profileContent()
            notificationSettingsContent()
        }
    }
}

/** The twelve departments of a ship that the quick deck opens in one tap. */
internal val quickDeckEntries = listOf(
    QuickDeckEntry("艦橋", Icons.Outlined.Explore) { f, s -> bridgeRoute(f, s) },
    QuickDeckEntry("当直板", Icons.Outlined.Groups) { f, s -> boardRoute(f, s) },
    QuickDeckEntry("航海日誌", Icons.AutoMirrored.Outlined.MenuBook) { f, s -> logbookRoute(f, s) },
    QuickDeckEntry("遅報", Icons.Outlined.Schedule) { f, s -> lateReportRoute(f, s) },
    QuickDeckEntry("当番表", Icons.Outlined.CalendarMonth) { f, s -> shiftsRoute(f, s) },
    QuickDeckEntry("暦", Icons.Outlined.Event) { f, s -> almanacRoute(f, s) },
    QuickDeckEntry("交易所", Icons.Outlined.Storefront) { f, s -> tradingRoute(f, s) },
    QuickDeckEntry("船室", Icons.Outlined.Bed) { f, s -> quartersRoute(f, s) },
    QuickDeckEntry("談話室", Icons.Outlined.Forum) { f, s -> talkHubRoute(f, s) },
    QuickDeckEntry("任務", Icons.Outlined.Flag) { f, s -> missionRoute(f, s) },
    QuickDeckEntry("評議", Icons.Outlined.HowToVote) { f, s -> councilRoute(f, s) },
    QuickDeckEntry("警告", Icons.Outlined.Warning) { f, s -> warningRoute(f, s) },
)

@Composable
internal fun HomeBoxDeckShips(ships: List<QuickDeckShip>, onOpenRoute: (String) -> Unit) {
    ships.forEach { ship ->
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("${ship.shipName}（${ship.fleetName}）", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                quickDeckEntries.forEach { entry ->
                    AssistChip(
                        onClick = { onOpenRoute(entry.route(ship.fleetId, ship.shipId)) },
                        label = { Text(entry.label) },
                        leadingIcon = { Icon(entry.icon, contentDescription = null, modifier = Modifier.size(18.dp)) },
                        modifier = Modifier.testTag("home-deck-${ship.shipId}-${entry.label}"),
                    )
                }
            }
        }
    }
}

/** The talk rooms of every ship, in the chosen order, with the pin manager and the talk hubs. */
@Composable
internal fun TalkRoomsSection(
    rooms: List<DashboardTalkRoomSummary>,
    state: HomeUiState,
    talkHighlightCount: Int,
    talkSortModeState: MutableState<String>,
    onTalkRoomSelected: (DashboardTalkRoomSummary) -> Unit,
    showTalkPinManagerState: MutableState<Boolean>,
    onOpenTalkHub: (String, String) -> Unit,
) {
    CrewFoldSectionCard(
        title = "談話室",
        subtitle = "${rooms.size} 室・未読 ${state.chatUnreadCount} 件・強調 $talkHighlightCount 件",
        expandedByDefault = true,
        testTag = "home-talk-section-toggle",
        focusTag = "home-talk",
    ) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("pinned-latest" to "ピン留め順", "latest" to "新着順", "unread" to "未読順").forEach { (mode, label) ->
                FilterChip(
                    selected = talkSortModeState.value == mode,
                    onClick = { talkSortModeState.value = mode },
                    label = { Text(label) },
                )
            }
            TextButton(
                onClick = { showTalkPinManagerState.value = true },
                modifier = Modifier.testTag("home-talk-pin-manager-button"),
            ) { Text("ピン留めを管理") }
        }
        if (rooms.isEmpty()) {
            Text("参加している談話室はありません。", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        rooms.forEach { room ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTalkRoomSelected(room) }
                    .padding(vertical = 6.dp)
                    .testTag("home-talk-room-${room.id}"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (room.isPinned) {
                    Icon(Icons.Outlined.PushPin, contentDescription = "ピン留め", modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(6.dp))
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(room.title.ifBlank { "談話室" }, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(
                        text = listOfNotNull("${room.shipName}（${room.fleetName}）", room.lastMessagePreview).joinToString("｜"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                if (room.unreadCount > 0) {
                    ModuleBadge("${room.unreadCount}", MaterialTheme.colorScheme.primary)
                }
            }
        }
        rooms.distinctBy { it.shipId }.forEach { room ->
            OutlinedButton(
                onClick = { onOpenTalkHub(room.fleetId, room.shipId) },
                modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.HomeOpenTalkHubButton),
            ) { Text("${room.shipName} の談話室一覧") }
        }
    }
}

/** Pins or unpins each room; the room being saved shows a spinner instead of its switch. */
@Composable
internal fun TalkPinManagerDialog(
    rooms: List<DashboardTalkRoomSummary>,
    pinBusyRoomId: String?,
    onTogglePin: (DashboardTalkRoomSummary, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("ピン留めする談話室") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                rooms.forEach { room ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "${room.title.ifBlank { "談話室" }}（${room.shipName}）",
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        if (pinBusyRoomId == room.id) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                        } else {
                            Switch(
                                checked = room.isPinned,
                                onCheckedChange = { onTogglePin(room, it) },
                                enabled = pinBusyRoomId == null,
                                modifier = Modifier.testTag("home-talk-pin-${room.id}"),
                            )
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("閉じる") } },
    )
}

/** A fleet of the user with its admiral and crew; a tap opens the fleet. */
@Composable
internal fun FleetSummaryCard(fleet: FleetSummary, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("home-fleet-${fleet.id}"),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)),
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(fleet.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Text(
                text = "提督 ${fleet.admiralName.ifBlank { "—" }}・${fleet.memberCount} 名・あなたは ${fleet.viewer.rankLabel}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            if (fleet.members.isNotEmpty()) {
                Text(
                    text = fleet.members.joinToString("、") { "${it.displayName.ifBlank { it.username }}（${it.rankLabel}）" },
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * The favorites box of home: each favorite opens in one tap and can move up, be renamed or go;
 * the shortcuts and my page follow. Its fold is kept on the device, so it opens again the way it
 * was left.
 */
@Composable
internal fun HomeFavoritesStrip(
    favorites: List<CrewFavorite>,
    shortcuts: List<NavShortcut>,
    onOpenFavorite: (CrewFavorite) -> Unit,
    onOpenShortcutRoute: (String) -> Unit,
    onRemoveFavorite: (CrewFavorite) -> Unit,
    onRenameFavorite: (CrewFavorite, String) -> Unit,
    onMoveFavoriteUp: (CrewFavorite) -> Unit,
    onOpenMypage: () -> Unit,
) {
    val context = LocalContext.current
    val foldPrefs = remember(context) { context.getSharedPreferences(HOME_FOLD_PREFS, Context.MODE_PRIVATE) }
    val expanded = remember(foldPrefs) { mutableStateOf(foldPrefs.getBoolean("home-favorites", true)) }
    val renaming = remember { mutableStateOf<CrewFavorite?>(null) }
    ModuleSurfaceCard(modifier = Modifier.testTag("home-favorites")) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = HomeFavoritesFoldToggle(foldPrefs, expanded))
                .testTag("home-favorites-toggle"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "お気に入り（${favorites.size}）",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            HomeFavoritesFoldIcon(expanded)()
        }
        if (expanded.value) {
            if (favorites.isEmpty()) {
                Text(
                    text = "どのページでも「＋ このページをお気に入りする」で、ここに並べられます。",
                    color = ShellMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            favorites.forEachIndexed { index, favorite ->
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.testTag("home-favorite-row")) {
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .clickable(onClick = HomeFavoriteOpenAction(onOpenFavorite, favorite)),
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                        border = BorderStroke(1.dp, ShellMuted.copy(alpha = 0.4f)),
                    ) {
                        HomeFavoriteLabel(favorite)()
                    }
                    IconButton(onClick = HomeFavoriteMoveUpAction(onMoveFavoriteUp, favorite), enabled = index > 0) {
                        HomeFavoriteMoveUpIcon(index)()
                    }
                    IconButton(onClick = { renaming.value = favorite }) {
                        Icon(Icons.Outlined.Edit, contentDescription = "名前を変更", tint = ShellMuted)
                    }
                    IconButton(onClick = { onRemoveFavorite(favorite) }) {
                        Icon(Icons.Outlined.Delete, contentDescription = "お気に入りから外す", tint = ShellMuted)
                    }
                }
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                shortcuts.forEach { shortcut ->
                    AssistChip(onClick = { onOpenShortcutRoute(shortcut.route) }, label = { Text("${shortcut.slotLabel} ${shortcut.label}") })
                }
                AssistChip(onClick = onOpenMypage, label = { Text("マイページ") })
                AssistChip(
                    onClick = { onOpenShortcutRoute("favorites") },
                    label = { Text("お気に入りの一覧") },
                    modifier = Modifier.testTag("home-open-favorites"),
                )
            }
        }
    }
    renaming.value?.let { favorite ->
        FavoriteNameDialog(
            title = "お気に入りの名前",
            initialName = favorite.label,
            confirmLabel = "変更する",
            onConfirm = { name ->
                onRenameFavorite(favorite, name)
                renaming.value = null
            },
            onDismiss = { renaming.value = null },
        )
    }
}

/** The device prefs that keep which home boxes are folded. */
private const val HOME_FOLD_PREFS = "galtafen_home_fold"

/** Asks for a favorite's name; an empty name keeps [initialName]. Names are cut at 80 characters. */
@Composable
internal fun FavoriteNameDialog(
    title: String,
    initialName: String,
    confirmLabel: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val draft = remember(initialName) { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = draft.value,
                onValueChange = FavoriteNameDialogDraftSetter(draft),
                singleLine = true,
                label = { Text("名前") },
                modifier = Modifier.fillMaxWidth().testTag("galtafen-favorite-name-field"),
            )
        },
        confirmButton = {
            TextButton(
                onClick = FavoriteNameDialogConfirm(onConfirm, draft, initialName),
                modifier = Modifier.testTag("galtafen-favorite-name-confirm"),
            ) { FavoriteNameDialogButtonText(confirmLabel)(this) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("やめる") } },
    )
}
