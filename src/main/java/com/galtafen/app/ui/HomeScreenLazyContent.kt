/*
 * Implements a LazyListScope builder: invoking it with a scope adds the home screen rows in order.
 * Fixed top rows come first. A banner, a loading card and an error card are added only when their
 * conditions hold. Seven composable section lambdas are then built once and placed either into
 * three wide rows or seven narrow rows, so both layouts render the same section contents. Mutable
 * states are created outside this class and only passed through to the sections.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

/**
 * Holds one snapshot of screen values plus references to states owned elsewhere. Several states
 * reach more than one section: inlineDisplayName, inlineEmail, inlineTimeZone,
 * inlineNotificationPreferences, uiState and onSaveProfile go to both the profile box and the
 * notification settings box, so both receive the same state objects.
 */
internal class HomeScreenLazyContent(
    private val activeBannerNotification: AppNotification?,
    private val homeState: HomeUiState,
    private val isWideHome: Boolean,
    private val favorites: List<CrewFavorite>,
    private val navShortcuts: List<NavShortcut>,
    private val onOpenRoute: (String) -> Unit,
    private val onRemoveFavorite: (CrewFavorite) -> Unit,
    private val onRenameFavorite: (CrewFavorite, String) -> Unit,
    private val onMoveFavoriteUp: (CrewFavorite) -> Unit,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
    private val profile: ProfileResponse?,
    private val onOpenNotifications: () -> Unit,
    private val onOpenAvatarStudio: () -> Unit,
    private val sortedTalkRooms: List<DashboardTalkRoomSummary>,
    private val talkHighlightCount: Int,
    private val talkSortMode: MutableState<String>,
    private val onTalkRoomSelected: (DashboardTalkRoomSummary) -> Unit,
    private val showTalkPinManager: MutableState<Boolean>,
    private val onOpenTalkHub: (String, String) -> Unit,
    private val quickDeckShips: List<QuickDeckShip>,
    private val canOpenAdminConsole: Boolean,
    private val onOpenProfile: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val inlineDisplayName: MutableState<String>,
    private val inlineEmail: MutableState<String>,
    private val inlineTimeZone: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (String, String, String, NotificationPreferences) -> Unit,
    private val inlineNotificationPreferences: MutableState<NotificationPreferences>,
    private val inlineTimeZoneExpanded: MutableState<Boolean>,
    private val fleetName: MutableState<String>,
    private val invitedCrewCodesDraft: MutableState<String>,
    private val onCreateFleet: (String, List<String>) -> Unit,
    private val onFleetSelected: (String) -> Unit,
    private val selectedNotificationFleetId: MutableState<String>,
    private val hasNotificationPermission: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val chatNotifications: List<AppNotification>,
    private val onRefresh: () -> Unit,
    private val generalUnreadCount: Int,
    private val generalNotifications: List<AppNotification>,
    private val onMarkAllNotificationsRead: () -> Unit,
    private val onOpenFrequentAlmanac: (FrequentAlmanacSummary) -> Unit,
    private val onOpenFleetBridge: (String, String) -> Unit,
    private val onOpenFrequentShip: (FrequentShipSummary) -> Unit,
) : Function1<LazyListScope, Unit> {
    // Each item call appends one row, so call order is display order. For example, a narrow layout
    // with a banner, no loading and no error holds header, favorites, banner and profile header
    // plus seven rows, eleven items in total.
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item { HomeHeaderTitle() }
        // Added unconditionally, even when favorites is empty. The wrapper object is built inside
        // the item and its Content member is called with it as receiver.
        LazyColumn.item {
            with(
                HomeFavoritesItem(
                    favorites = favorites,
                    navShortcuts = navShortcuts,
                    onOpenRoute = onOpenRoute,
                    onRemoveFavorite = onRemoveFavorite,
                    onRenameFavorite = onRenameFavorite,
                    onMoveFavoriteUp = onMoveFavoriteUp,
                ),
            ) { Content() }
        }
        // The banner row exists only for a non-null notification and sits between favorites and
        // the profile header. It receives the shared dismissed ids state and the snooze setter.
        activeBannerNotification?.let { notification ->
            LazyColumn.item {
                with(
                    HomeNotificationBannerItem(
                        notification = notification,
                        dismissedNotificationIds = dismissedNotificationIds,
                        onNotificationSelected = onNotificationSelected,
                        setBannerSnoozeUntil = setBannerSnoozeUntil,
                    ),
                ) { Content() }
            }
        }
        // Always present. It takes the separate profile value, while the loading check below reads
        // homeState.profile instead.
        LazyColumn.item {
            ProfileHeaderSection(
                profile = profile,
                homeState = homeState,
                onOpenNotifications = onOpenNotifications,
                onOpenAvatarStudio = onOpenAvatarStudio,
            )
        }
        // Shown only before any profile exists: with isLoading true but homeState.profile already
        // set, no loading card is added.
        if (homeState.isLoading && homeState.profile == null) {
            LazyColumn.item { HomeLoadingCard() }
        }
        // A null, empty or whitespace-only message adds no card. The loading and error cards can
        // both appear at once.
        if (!homeState.errorMessage.isNullOrBlank()) {
            LazyColumn.item { ModuleErrorCard(homeState.errorMessage) }
        }
        // HomeBoxDeckContent, like the fleets and notification settings builders, is constructed
        // and then invoked, whereas HomeBoxProfile and HomeBoxRecent are called directly as
        // composables.
        val homeBoxDeck: @Composable () -> Unit = {
            HomeBoxDeckContent(
                quickDeckShips = quickDeckShips,
                onOpenRoute = onOpenRoute,
            )()
        }
        val homeBoxProfile: @Composable () -> Unit = {
            HomeBoxProfile(
                profile = profile,
                homeState = homeState,
                canOpenAdminConsole = canOpenAdminConsole,
                onOpenProfile = onOpenProfile,
                onOpenAvatarStudio = onOpenAvatarStudio,
                onOpenAdminConsole = onOpenAdminConsole,
                inlineDisplayName = inlineDisplayName,
                inlineEmail = inlineEmail,
                inlineTimeZone = inlineTimeZone,
                uiState = uiState,
                onSaveProfile = onSaveProfile,
                inlineNotificationPreferences = inlineNotificationPreferences,
                inlineTimeZoneExpanded = inlineTimeZoneExpanded,
            )
        }
        // Receives the same quickDeckShips list as the deck box, plus the fleet name and invited
        // crew codes draft states.
        val homeBoxFleets: @Composable () -> Unit = {
            HomeBoxFleetsContent(
                homeState = homeState,
                quickDeckShips = quickDeckShips,
                fleetName = fleetName,
                invitedCrewCodesDraft = invitedCrewCodesDraft,
                onCreateFleet = onCreateFleet,
                onFleetSelected = onFleetSelected,
            )()
        }
        // Shares the profile inputs and onSaveProfile with the profile box, and also gets the
        // permission state together with the permission launcher.
        val homeBoxNotificationSettings: @Composable () -> Unit = {
            HomeBoxNotificationSettingsContent(
                inlineNotificationPreferences = inlineNotificationPreferences,
                homeState = homeState,
                selectedNotificationFleetId = selectedNotificationFleetId,
                uiState = uiState,
                onSaveProfile = onSaveProfile,
                inlineDisplayName = inlineDisplayName,
                inlineEmail = inlineEmail,
                inlineTimeZone = inlineTimeZone,
                onOpenProfile = onOpenProfile,
                hasNotificationPermission = hasNotificationPermission,
                notificationPermissionLauncher = notificationPermissionLauncher,
            )()
        }
        // Takes only the general notifications and their unread count.
        val homeBoxRecent: @Composable () -> Unit = {
            HomeBoxRecent(
                generalUnreadCount = generalUnreadCount,
                generalNotifications = generalNotifications,
                onRefresh = onRefresh,
                onOpenNotifications = onOpenNotifications,
                onMarkAllNotificationsRead = onMarkAllNotificationsRead,
                onNotificationSelected = onNotificationSelected,
            )
        }
        // remember needs a composition, which this lambda has because it runs only inside an item
        // or the wide frequent section. Keyed on onOpenFleetBridge, it keeps one lambda instance
        // until that callback changes.
        val homeFrequentTrio: @Composable () -> Unit = {
            // Opening an almanac ship goes to its fleet bridge.
            val onOpenAlmanacShip: (FrequentShipSummary) -> Unit = remember(onOpenFleetBridge) {
                { ship: FrequentShipSummary -> onOpenFleetBridge(ship.fleetId, ship.shipId) }
            }
            FrequentTrioRow(
                frequentAlmanacs = homeState.frequentAlmanacs,
                frequentShips = homeState.frequentShips,
                onOpenAlmanac = onOpenFrequentAlmanac,
                onOpenAlmanacShip = onOpenAlmanacShip,
                onOpenShip = onOpenFrequentShip,
            )
        }
        // Rooms arrive already sorted, so no sorting happens here. The sort mode and the pin
        // manager visibility are passed as mutable states.
        val homeTalkRooms: @Composable () -> Unit = {
            TalkRoomsSection(
                rooms = sortedTalkRooms,
                state = homeState,
                talkHighlightCount = talkHighlightCount,
                talkSortModeState = talkSortMode,
                onTalkRoomSelected = onTalkRoomSelected,
                showTalkPinManagerState = showTalkPinManager,
                onOpenTalkHub = onOpenTalkHub,
            )
        }
        // The wide layout uses three rows: the frequent items, the talk rooms, then one section
        // holding all five boxes. The narrow layout uses seven rows in this order: deck, frequent,
        // talk rooms, recent, fleets, profile, notification settings.
        if (isWideHome) {
            // In the wide layout the frequent lambda becomes a slot of WideFrequentSection rather
            // than going through an item wrapper.
            LazyColumn.item {
                WideFrequentSection(content = homeFrequentTrio)
            }
            LazyColumn.item { homeTalkRooms() }
            LazyColumn.item {
                // All five box lambdas go in as named slots, so the argument order here does not
                // fix their placement.
                WideBoxesSection(
                    deckContent = homeBoxDeck,
                    fleetsContent = homeBoxFleets,
                    notificationSettingsContent = homeBoxNotificationSettings,
                    recentContent = homeBoxRecent,
                    profileContent = homeBoxProfile,
                )
            }
        } else {
            // The deck lambda is placed bare, while the frequent, recent, fleets, profile and
            // notification settings rows each go through a wrapper object.
            LazyColumn.item {
                homeBoxDeck()
            }
            LazyColumn.item {
                with(HomeFrequentTrioItem(homeFrequentTrio)) { Content() }
            }
            LazyColumn.item { homeTalkRooms() }
            LazyColumn.item {
                with(HomeBoxRecentItem(homeBoxRecent)) { Content() }
            }
            LazyColumn.item {
                with(HomeBoxFleetsItem(homeBoxFleets)) { Content() }
            }
            LazyColumn.item {
                with(HomeBoxProfileItem(homeBoxProfile)) { Content() }
            }
            LazyColumn.item {
                with(HomeBoxNotificationSettingsItem(homeBoxNotificationSettings)) { Content() }
            }
        }
    }
}
