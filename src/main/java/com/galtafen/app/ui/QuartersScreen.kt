/*
 * Reads the trading snapshot and fleet state from uiState, keeps the screen's form inputs in
 * remembered local state, and builds one lazy list from them. Each user action is passed up
 * through a callback, and the screen changes only when a new uiState arrives. The state holders
 * keyed on snapshot values reset to the server's values when those values change. The unkeyed ones
 * keep what the user typed across reloads.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.UpdateRateInputRow

/**
 * The captain's quarters of the selected ship: the ship's shortcuts, the user's coins and the money
 * scope, then (for whoever may manage the ship's economy) coin distribution, the crew's coins, the
 * coin rate and its pay inputs, the monthly reward proposal and the shares received, and last the
 * fleet's rankings and the ship's crew. The rows are the Quarters* item pieces.
 */
@Composable
internal fun QuartersScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onOpenWarning: () -> Unit,
    onOpenCouncil: () -> Unit,
    onOpenCommand: (String) -> Unit,
    onOpenPrinciples: (String) -> Unit,
    onOpenTalkModeration: (String) -> Unit,
    onOpenShiftSettings: (String, String) -> Unit,
    onOpenShishi: (String) -> Unit,
    onOpenSalute: (String) -> Unit,
    onOpenTrading: (String) -> Unit,
    onSetMoneyVisibility: (String) -> Unit,
    onDistributePoints: (Int, Int, Int, String) -> Unit,
    onSetRateMode: (String, Double?) -> Unit,
    onSaveRateInputs: (List<UpdateRateInputRow>) -> Unit,
    onSuggestMonthlyReward: (String) -> Unit,
    onShareMonthlyReward: (List<Int>, String, MonthlyRewardSuggestion) -> Unit,
) {
    val tradingState = uiState.trading
    val trading = tradingState.snapshot
    val fleet = uiState.fleet
    // The trading state's ship id wins over the fleet's selection. When neither matches a ship in
    // the fleet detail, selectedShip is null and the list stops after the hint card.
    val selectedShipId = tradingState.shipId ?: fleet.selectedShipId
    val selectedShip = fleet.detail?.ships?.firstOrNull { it.id == selectedShipId }
    // Comparing with true turns a missing overview or snapshot into false, so the permission stays
    // off until the data says otherwise.
    val canManageChat = fleet.talkOverview?.canManageChat == true
    val canViewDirectMoney = trading?.moneyVisibility?.canViewDirectMoney == true

    // Keyed on the server's scope, so a saved change replaces the local chip choice. Before any
    // snapshot, the chips start on "ship_captains".
    val moneyVisibilityScope = remember(trading?.moneyVisibility?.scope) {
        mutableStateOf(trading?.moneyVisibility?.scope ?: "ship_captains")
    }
    // These distribution inputs are remembered without a key, so they survive a snapshot reload.
    val distributionTargetUserId = remember { mutableIntStateOf(0) }
    val distributionFortuneChange = remember { QuartersScreenDistributionFortuneChangeInit() }
    val distributionCursedChange = remember { QuartersScreenDistributionCursedChangeInit() }
    val distributionReason = remember { QuartersScreenDistributionReasonInit() }
    // The mode comes from the server and falls back to "auto" when there is no rate yet.
    val rateMode = remember(trading?.rate?.mode) { mutableStateOf(trading?.rate?.mode ?: "auto") }
    // Whole values drop the decimal part: 1250.0 gives "1250", while 12.5 stays "12.5". A null
    // rate gives an empty field.
    val manualCoinValue = remember(trading?.rate?.manualCoinValue) {
        mutableStateOf(trading?.rate?.manualCoinValue?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }.orEmpty())
    }
    // Unsaved pay edits; a reloaded crew list (after saving) starts from the saved inputs again.
    val rateDrafts = remember(trading?.captain?.members) { mutableStateOf(emptyMap<Int, UpdateRateInputRow>()) }
    // The reward, share and ranking inputs are unkeyed, so a reload keeps the typed month, note
    // and chosen recipients.
    val rewardMonth = remember { QuartersScreenRewardMonthInit() }
    val shareNote = remember { QuartersScreenShareNoteInit() }
    val selectedShareRecipients = remember { mutableStateOf(emptySet<Int>()) }
    val rankingPoint = remember { QuartersScreenRankingPointInit() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("船長室") },
                navigationIcon = { QuartersScreenBackButton(onBack) },
                actions = { QuartersScreenRefreshAction(onRefresh) },
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("quarters-screen")
                .padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The bar shows only for a first load, when loading has started and no data exists
            // yet. A refresh over existing data keeps the old rows without the bar.
            if ((tradingState.isLoading && trading == null) || (fleet.isLoading && fleet.detail == null)) {
                item { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
            }
            // Only one error is shown, and the trading error takes precedence over the fleet
            // error.
            val errorMessage = tradingState.errorMessage ?: fleet.errorMessage
            if (!errorMessage.isNullOrBlank()) {
                item { ExpansionErrorCard(errorMessage) }
            }
            if (selectedShip == null) {
                // While either side is still loading, only the progress bar shows, not the no-ship
                // hint.
                if (!fleet.isLoading && !tradingState.isLoading) {
                    item {
                        ExpansionSurfaceCard {
                            Text(
                                "船が選ばれていません。船団の画面で船を選んでから開いてください。",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
                // Returning here ends the list builder, so no ship, economy or crew rows are added
                // without a ship.
                return@LazyColumn
            }
            item {
                // Each Quarters* piece is built with its data and then invoked with the item's
                // LazyItemScope.
                QuartersShipItem(
                    selectedShip = selectedShip,
                    canManageChat = canManageChat,
                    shiftSettingsSystemId = trading?.attendance?.shiftSystemId,
                    onOpenWarning = onOpenWarning,
                    onOpenCouncil = onOpenCouncil,
                    onOpenCommand = onOpenCommand,
                    onOpenPrinciples = onOpenPrinciples,
                    onOpenTalkModeration = onOpenTalkModeration,
                    onOpenShiftSettings = onOpenShiftSettings,
                    onOpenShishi = onOpenShishi,
                    onOpenSalute = onOpenSalute,
                    onOpenTrading = onOpenTrading,
                )(this)
            }
            item {
                // This item is added whether or not a snapshot exists, so the piece receives a
                // nullable trading value.
                QuartersScreenItemContent(
                    attendanceInfo = trading?.attendance,
                    trading = trading,
                    canViewDirectMoney = canViewDirectMoney,
                    onSetMoneyVisibility = onSetMoneyVisibility,
                    moneyVisibilityScope = moneyVisibilityScope,
                    uiState = uiState,
                )(this)
            }
            val captain = trading?.captain
            // The captain's tools: the snapshot has a captain block only for the ship's captain
            // class, and the money scope says whether this viewer may manage it.
            if (captain != null && trading.moneyVisibility?.canManage == true) {
                // Inside this block trading is known to be non-null, because captain was read from
                // it.
                item {
                    QuartersExpansionItem(
                        trading = trading,
                        distributionReason = distributionReason,
                        uiState = uiState,
                        onDistributePoints = onDistributePoints,
                        distributionTargetUserId = distributionTargetUserId,
                        distributionFortuneChange = distributionFortuneChange,
                        distributionCursedChange = distributionCursedChange,
                    )
                }
                val members = captain.members
                // Stable keys let Compose keep each member row's state when the crew list
                // reorders.
                items(members.size, key = { PointsKey()(members[it]) }) { index ->
                    QuartersCaptainSalaryItem(members, trading, canViewDirectMoney)(this, index)
                }
                item {
                    QuartersRateCard(
                        trading = trading,
                        manualCoinValue = manualCoinValue,
                        onSetRateMode = onSetRateMode,
                        rateMode = rateMode,
                        uiState = uiState,
                    )
                }
                // The "rate-" prefix keeps these keys apart from the salary rows of the same
                // members, because LazyColumn keys must be unique across the whole list.
                items(members.size, key = { "rate-${members[it].userId}" }) { index ->
                    QuartersRateInputItem(members, rateDrafts, trading)(this, index)
                }
                // The save item reads the same rateDrafts state the rate rows write into, so it
                // sees every unsaved edit.
                item { SaveButtonItem(uiState, rateDrafts, onSaveRateInputs) }
                item {
                    QuartersRewardItem(
                        rewardMonth = rewardMonth,
                        onSuggestMonthlyReward = onSuggestMonthlyReward,
                        uiState = uiState,
                        shareNote = shareNote,
                        canViewDirectMoney = canViewDirectMoney,
                        trading = trading,
                        selectedShareRecipients = selectedShareRecipients,
                        onShareMonthlyReward = onShareMonthlyReward,
                    )
                }
                val shares = captain.receivedRewardShares
                // The received shares come from the captain block, so they appear only for viewers
                // who may manage the money.
                items(shares.size, key = { ReceivedShareKey(shares[it]) }) { index ->
                    QuartersShareItem(shares, canViewDirectMoney)(this, index)
                }
            }
            if (trading != null) {
                // The economy card needs only a snapshot, so viewers without the captain tools
                // still see the rankings.
                item { QuartersItemEconomyCard(trading, rankingPoint)(this) }
            }
            val crew = selectedShip.members
            // The crew comes from the fleet's ship record, not the snapshot, so it lists even when
            // trading data failed to load.
            items(crew.size, key = { QuartersMemberUserIdKey(crew[it]) }) { index ->
                QuartersLiteItem(crew)(this, index)
            }
        }
    }
}
