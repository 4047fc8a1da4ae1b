/*
 * Fills a lazy column with the home screen's rows in a fixed top-to-bottom order. The order is
 * greeting, optional banner, profile header and spacer, then loading and error rows when needed,
 * then the talk, almanac, fleet bridge, ship, profile settings, fleet creation, notification
 * settings, chat notification and general notification sections. The class keeps no state of its
 * own: it holds the values and callbacks passed at construction and hands them straight to the
 * section composables when invoked. Several MutableState objects go to more than one section.
 * ProfileSettingsSection and NotificationSettingsSection both receive the same display name,
 * email, time zone and notification preference drafts, so a value written through one is what the
 * other reads.
 */
package com.galtafen.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.DashboardTalkRoomSummary
import com.galtafen.app.data.FrequentAlmanacSummary
import com.galtafen.app.data.FrequentShipSummary
import com.galtafen.app.data.NotificationPreferences
import com.galtafen.app.data.ProfileResponse

/**
 * As a function of LazyListScope, an instance can be passed where LazyColumn content is expected.
 * Plain values such as sortedTalkRooms, talkHighlightCount or the notification lists are fixed
 * when the builder is constructed, so showing new ones needs a new builder. The MutableState
 * fields show updates through their value without that.
 */
private class HomeScreenListBuilder(
    private val activeBannerNotification: AppNotification?,
    private val homeState: HomeUiState,
    private val dismissedNotificationIdsState: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
    private val profile: ProfileResponse?,
    private val onOpenNotifications: () -> Unit,
    private val sortedTalkRooms: List<DashboardTalkRoomSummary>,
    private val talkHighlightCount: Int,
    private val talkSortModeState: MutableState<String>,
    private val onTalkRoomSelected: (DashboardTalkRoomSummary) -> Unit,
    private val showTalkPinManagerState: MutableState<Boolean>,
    private val onOpenTalkHub: (String, String) -> Unit,
    private val onOpenFrequentAlmanac: (FrequentAlmanacSummary) -> Unit,
    private val onOpenFleetBridge: (String, String) -> Unit,
    private val onOpenFrequentShip: (FrequentShipSummary) -> Unit,
    private val canOpenAdminConsole: Boolean,
    private val onOpenProfile: () -> Unit,
    private val onOpenAvatarStudio: () -> Unit,
    private val onOpenAdminConsole: () -> Unit,
    private val inlineDisplayNameState: MutableState<String>,
    private val inlineEmailState: MutableState<String>,
    private val inlineTimeZoneState: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val onSaveProfile: (String, String, String, NotificationPreferences?) -> Unit,
    private val inlineNotificationPreferencesState: MutableState<NotificationPreferences?>,
    private val inlineTimeZoneExpandedState: MutableState<Boolean>,
    private val fleetNameState: MutableState<String>,
    private val invitedCrewCodesDraftState: MutableState<String>,
    private val onCreateFleet: (String, List<String>) -> Unit,
    private val onFleetSelected: (String) -> Unit,
    private val selectedNotificationFleetIdState: MutableState<String>,
    private val hasNotificationPermissionState: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val chatNotifications: List<AppNotification>,
    private val onRefresh: () -> Unit,
    private val generalUnreadCount: Int,
    private val generalNotifications: List<AppNotification>,
    private val onMarkAllNotificationsRead: () -> Unit
) : (LazyListScope) -> Unit {
    // The order of these calls is the on-screen order. No item gets a key, so rows are identified
    // by position: adding the banner, spinner or error row shifts every row after it by one.
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
                item {
                    HomeGreetingHeader()
                }
                // A null notification adds no row at all. This builder checks nothing about
                // dismissal or snoozing; it only forwards the dismissed-id state and the snooze
                // setter so the banner can change them.
                if (activeBannerNotification != null) {
                    item {
                        ActiveNotificationBanner(
                            notification = activeBannerNotification,
                            dismissedNotificationIdsState = dismissedNotificationIdsState,
                            onNotificationSelected = onNotificationSelected,
                            setBannerSnoozeUntil = setBannerSnoozeUntil
                        )
                    }
                }
        
                // The header gets the separate profile parameter, while the loading check below
                // looks at homeState.profile instead.
                item {
                    ProfileHeader(
                        profile = profile,
                        state = homeState,
                        onOpenNotifications = onOpenNotifications
                    )
                }
                item {
                    HomeSectionSpacer()
                }
                // Show a loading indicator only until the first profile has arrived
                if (homeState.isLoading && homeState.profile == null) {
                    // For example, isLoading true with a profile already present adds no spinner,
                    // so a reload keeps the existing rows in place.
                    item {
                        CircularProgressIndicator()
                    }
                }
                // isNullOrBlank treats null, empty and whitespace-only messages alike, so a
                // message of a single space adds no row. Any other text adds ErrorBanner, which is
                // given the whole homeState rather than the message.
                if (!homeState.errorMessage.isNullOrBlank()) {
                    item {
                        ErrorBanner(homeState)
                    }
                }
    
                // The rooms arrive already sorted and this builder does not sort them. A change to
                // talkSortModeState only reorders this section once the caller supplies a newly
                // sorted list.
                item {
                    TalkRoomsSection(
                        rooms = sortedTalkRooms,
                        state = homeState,
                        talkHighlightCount = talkHighlightCount,
                        talkSortModeState = talkSortModeState,
                        onTalkRoomSelected = onTalkRoomSelected,
                        showTalkPinManagerState = showTalkPinManagerState,
                        onOpenTalkHub = onOpenTalkHub
                    )
                }
                // The almanac, fleet bridge and ship sections take only homeState and an open
                // callback, so their content comes wholly from that state.
                item {
                    FrequentAlmanacSection(
                        state = homeState,
                        onOpenFrequentAlmanac = onOpenFrequentAlmanac
                    )
                }
                item {
                    FleetBridgeSection(homeState, onOpenFleetBridge)
                }
                item {
                    FrequentShipSection(
                        state = homeState,
                        onOpenFrequentShip = onOpenFrequentShip
                    )
                }
                // onSaveProfile takes display name, email, time zone and preferences in that
                // order. This section and NotificationSettingsSection both get it together with
                // the same four draft states, so either can save using the same draft values.
                item {
                    ProfileSettingsSection(
                        profile = profile,
                        canOpenAdminConsole = canOpenAdminConsole,
                        onOpenProfile = onOpenProfile,
                        onOpenAvatarStudio = onOpenAvatarStudio,
                        onOpenAdminConsole = onOpenAdminConsole,
                        inlineDisplayNameState = inlineDisplayNameState,
                        inlineEmailState = inlineEmailState,
                        inlineTimeZoneState = inlineTimeZoneState,
                        uiState = uiState,
                        onSaveProfile = onSaveProfile,
                        inlineNotificationPreferencesState = inlineNotificationPreferencesState,
                        inlineTimeZoneExpandedState = inlineTimeZoneExpandedState
                    )
                }
                // The fleet name and invited codes drafts are MutableState objects owned by the
                // caller, so their text outlives any single builder instance.
                item {
                    FleetCreationSection(
                        state = homeState,
                        fleetNameState = fleetNameState,
                        invitedCrewCodesDraftState = invitedCrewCodesDraftState,
                        onCreateFleet = onCreateFleet,
                        onFleetSelected = onFleetSelected
                    )
                }
                // The launcher's types follow ManagedActivityResultLauncher<String, Boolean>: it
                // is launched with a permission string and reports whether it was granted.
                // hasNotificationPermissionState holds the current answer for the section to read
                // or update.
                item {
                    NotificationSettingsSection(
                        inlineNotificationPreferencesState = inlineNotificationPreferencesState,
                        homeState = homeState,
                        selectedNotificationFleetIdState = selectedNotificationFleetIdState,
                        uiState = uiState,
                        onSaveProfile = onSaveProfile,
                        inlineDisplayNameState = inlineDisplayNameState,
                        inlineEmailState = inlineEmailState,
                        inlineTimeZoneState = inlineTimeZoneState,
                        onOpenProfile = onOpenProfile,
                        hasNotificationPermissionState = hasNotificationPermissionState,
                        notificationPermissionLauncher = notificationPermissionLauncher
                    )
                }
                // Chat and general notifications come as two separate lists. Both sections share
                // onRefresh, onOpenNotifications and onNotificationSelected.
                item {
                    ChatNotificationsSection(
                        homeState = homeState,
                        talkHighlightCount = talkHighlightCount,
                        chatNotifications = chatNotifications,
                        onRefresh = onRefresh,
                        onOpenNotifications = onOpenNotifications,
                        onNotificationSelected = onNotificationSelected
                    )
                }
    
                // Only this section receives the mark-all-read action; the chat section above has
                // no such callback.
                item {
                    GeneralNotificationsSection(
                        generalUnreadCount = generalUnreadCount,
                        generalNotifications = generalNotifications,
                        onRefresh = onRefresh,
                        onOpenNotifications = onOpenNotifications,
                        onMarkAllRead = onMarkAllNotificationsRead,
                        onNotificationSelected = onNotificationSelected
                    )
                }
        }
    }
}
