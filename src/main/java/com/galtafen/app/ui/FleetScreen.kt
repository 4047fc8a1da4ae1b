/*
 * Renders one fleet from the shared UI state inside a transparent Scaffold. It works out the
 * selected ship and the rank-grouped roster, and keeps which notifications were dismissed across
 * recreation. It then hands all of this to FleetScreenListContent, which fills the LazyColumn. The
 * screen's own callbacks are passed straight through.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.AppNotification

/**
 * A fleet: the live banner, the selected ship with the way to its bridge, the management buttons,
 * the ships and the crew roster grouped by rank.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FleetScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onNotificationSelected: (AppNotification) -> Unit,
    onShipSelected: (String) -> Unit,
    onOpenBridge: (String) -> Unit,
    onOpenCommand: (String?) -> Unit,
) {
    // The detail may be null while the fleet is not loaded yet, so everything below tolerates a
    // null detail.
    val fleet = uiState.fleet
    val detail = fleet.detail
    // This is null when there is no detail, no ships, or no ship whose id matches selectedShipId.
    val selectedShip = detail?.ships?.firstOrNull { it.id == fleet.selectedShipId }
    // Ranks in the order of fleetRankOptions, highest first; a rank the app doesn't know goes last.
    val groupedMembers = remember(detail?.members) {
        // sortedBy is stable, so members keep their order within a rank. Example with options [a,
        // b] and member ranks [b, x, a]: the indices are 1, Int.MAX_VALUE and 0, giving a, b, x.
        // groupBy keys on rankLabel and keeps first-seen order, and the result is a list of
        // (label, members) pairs. This is recomputed only when the members list changes.
        detail?.members.orEmpty()
            .sortedBy { member -> fleetRankOptions.indexOfFirst { it.value == member.rank }.let { if (it < 0) Int.MAX_VALUE else it } }
            .groupBy { it.rankLabel }
            .toList()
    }
    // Kept with rememberSaveable, so dismissed ids survive activity recreation, unlike plain
    // remember state.
    val dismissedNotificationIds = rememberSaveable(init = FleetDismissedNotificationIdsState())
    // The active banner is chosen from the home notifications together with the dismissed ids.
    // Snoozing is wired through banner::snoozeUntil.
    val banner = rememberLiveBanner()
    // The container and the app bar are both transparent, so the background behind the screen
    // shows through. The title falls back to "船団" until the detail loads.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(detail?.fleet?.name ?: "船団", fontWeight = FontWeight.Bold) },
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
                .testTag(GaltaFenTestTags.FleetScreen),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Called with the LazyListScope `this`, so it adds the items directly to this list. It
            // gets both the resolved ship and its id, because the id may name no loaded ship.
            FleetScreenListContent(
                activeBannerNotification = banner.activeOf(uiState.home.notifications, dismissedNotificationIds.value),
                fleetState = fleet,
                detail = detail,
                dismissedNotificationIds = dismissedNotificationIds,
                onNotificationSelected = onNotificationSelected,
                setBannerSnoozeUntil = banner::snoozeUntil,
                selectedShip = selectedShip,
                onOpenCommand = onOpenCommand,
                onShipSelected = onShipSelected,
                onOpenBridge = onOpenBridge,
                onBack = onBack,
                onRefresh = onRefresh,
                selectedShipId = fleet.selectedShipId,
                groupedMembers = groupedMembers,
            )(this)
        }
    }
}
