/*
 * Fills a lazy list with the quarters screen's cards, built from a ship, an economy snapshot, UI
 * state and callbacks given at construction. With no ship, only an onboarding card is added.
 * Otherwise the list runs in this order: ship, entry and attendance cards; then the distribution,
 * rate, reward-sharing and received-share sections, but only when the snapshot has a captain and
 * allows managing; then ranking sections whenever a snapshot exists; and last the ship's members.
 * The MutableState holders belong to the caller and are handed on to the cards, so their values
 * live outside this object and stay when the list is rebuilt. Callbacks are only passed through
 * and none is called here.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.EconomyAttendanceInfo
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.MonthlyRewardSuggestion
import com.galtafen.app.data.UpdateRateInputRow

/**
 * Implements (LazyListScope) -> Unit so an instance can be given straight to a lazy list as its
 * content. It keeps nothing besides the constructor values, which are read again on every invoke.
 */
internal class QuartersScreenContent(
    private val selectedShip: FleetShip?,
    private val trading: EconomySnapshotResponse?,
    private val canManageChat: Boolean,
    private val shiftSettingsSystemId: String,
    private val onOpenWarning: () -> Unit,
    private val onOpenCouncil: () -> Unit,
    private val onOpenCommand: (String) -> Unit,
    private val onOpenPrinciples: (String) -> Unit,
    private val onOpenTalkModeration: (String) -> Unit,
    private val onOpenShiftSettings: (String, String) -> Unit,
    private val onOpenShishi: (String) -> Unit,
    private val onOpenSalute: (String) -> Unit,
    private val onOpenTrading: (String) -> Unit,
    private val attendanceInfo: EconomyAttendanceInfo,
    private val canViewDirectMoney: Boolean,
    private val onSetMoneyVisibility: (String) -> Unit,
    private val moneyVisibilityScope: MutableState<String>,
    private val uiState: GaltaFenUiState,
    private val distributionReason: MutableState<String>,
    private val onDistributePoints: (Int, Int, Int, String) -> Unit,
    private val distributionTargetUserId: MutableIntState,
    private val distributionFortuneChange: MutableState<String>,
    private val distributionCursedChange: MutableState<String>,
    private val manualCoinValue: MutableState<String>,
    private val onSetRateMode: (String, Double) -> Unit,
    private val rateMode: MutableState<String>,
    private val rateDrafts: MutableState<Map<Int, UpdateRateInputRow>>,
    private val onSaveRateInputs: (List<UpdateRateInputRow>) -> Unit,
    private val rewardMonth: MutableState<String>,
    private val onSuggestMonthlyReward: (String) -> Unit,
    private val shareNote: MutableState<String>,
    private val selectedShareRecipients: MutableState<Set<Int>>,
    private val onShareMonthlyReward: (List<Int>, String, MonthlyRewardSuggestion) -> Unit,
    private val rankingPoint: MutableState<String>
) : (LazyListScope) -> Unit {
    // Adds items in a fixed order, and the order of these calls is the order rows appear on
    // screen, so moving a block moves its whole section.
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
                if (selectedShip == null) {
                    lazyColumn.item {
                        OnboardingSafetyCard(
                            title = "船とあなたの天運図が未設定です",
                            message = "はじめに 天運図 で報酬計画を設定主、船場でクルーのお財布管理してください。",
                            actions = emptyList(),
                        )
                    }
                    // Returning here adds no further rows, and it lets the code below use
                    // selectedShip as non-null, including the member list at the end.
                    return
                }
                lazyColumn.item {
                    QuartersSelectedShipCard(
                        ship = selectedShip,
                        canManageChat = canManageChat,
                        shiftSettingsSystemId = shiftSettingsSystemId,
                        onOpenWarning = onOpenWarning,
                        onOpenCouncil = onOpenCouncil,
                        onOpenCommand = onOpenCommand,
                        onOpenPrinciples = onOpenPrinciples,
                        onOpenTalkModeration = onOpenTalkModeration,
                        onOpenShiftSettings = onOpenShiftSettings,
                        onOpenShishi = onOpenShishi,
                        onOpenSalute = onOpenSalute,
                        onOpenTrading = onOpenTrading,
                    )
                }
                lazyColumn.item { QuartersClientEntryCard() }
                // Attendance is shown for every selected ship whether or not a snapshot has
                // loaded, so trading may still be null for this card.
                lazyColumn.item {
                    QuartersAttendanceCard(
                        attendanceInfo = attendanceInfo,
                        trading = trading,
                        canViewDirectMoney = canViewDirectMoney,
                        onSetMoneyVisibility = onSetMoneyVisibility,
                        moneyVisibilityScope = moneyVisibilityScope,
                        uiState = uiState,
                    )
                }
                // The captain sections need both a captain block and canManage exactly true. A
                // null moneyVisibility or a false canManage skips all of them but leaves the
                // ranking and monitor sections. Inside this branch trading is non-null and captain
                // is used without a further check.
                if (trading?.captain != null && trading.moneyVisibility?.canManage == true) {
                    lazyColumn.item { QuartersDistributionClientEntryCard() }
                    lazyColumn.item {
                        // The .value reads sit inside the item's content, so they happen when this
                        // row composes, and a change to one of these states recomposes the row.
                        QuartersDistributionCard(
                            trading = trading,
                            reason = distributionReason.value,
                            uiState = uiState,
                            onDistributePoints = onDistributePoints,
                            selectedUserId = distributionTargetUserId.intValue,
                            selectedFortune = distributionFortuneChange.value,
                            selectedCursed = distributionCursedChange.value,
                            reasonValue = distributionReason,
                            fortuneValue = distributionFortuneChange,
                            cursedValue = distributionCursedChange,
                        )
                    }
                    lazyColumn.item { QuartersRateClientEntryCard() }
                    lazyColumn.item {
                        QuartersCaptainMembersHeader()
                    }
                    // Keys come from userId, and keys within one lazy list must be unique, so two
                    // captain members with the same userId would fail at runtime.
                    lazyColumn.items(
                        trading.captain.members,
                        key = { it.userId },
                    ) { member ->
                        QuartersCaptainMemberCard(
                            member = member,
                            canViewDirectMoney = canViewDirectMoney,
                            coinLabel = trading.rates.coinLabel.ifBlank { "星クルゼナ" },
                        )
                    }
                    lazyColumn.item { QuartersRateClientEntryCard() }
                    lazyColumn.item {
                        QuartersRateCard(
                            trading = trading,
                            manualCoinValue = manualCoinValue.value,
                            onSetRateMode = onSetRateMode,
                            rateTabValue = rateMode,
                            uiState = uiState,
                        )
                    }
                    // The same members are listed a second time, so these keys get a rate- prefix:
                    // user 7 is keyed rate-7 here and 7 above, which keeps the two sets of keys
                    // apart.
                    lazyColumn.items(
                        trading.captain.members,
                        key = { "rate-${it.userId}" },
                    ) { member ->
                        QuartersCrewMemberCard(
                            member = member,
                            rateDrafts = rateDrafts,
                            trading = trading,
                        )
                    }
                    // The save card gets the same rateDrafts holder as the crew rows above, so the
                    // edits made in those rows are what it has to pass to onSaveRateInputs.
                    lazyColumn.item {
                        QuartersRateSaveCard(
                            uiState = uiState,
                            rateDrafts = rateDrafts,
                            onSaveRateInputs = onSaveRateInputs,
                        )
                    }
                    // Reward sharing gets the month, note and recipient-set holders, so a chosen
                    // month, note or recipient selection stays when the list is rebuilt.
                    lazyColumn.item {
                        QuartersRewardShareCard(
                            monthValue = rewardMonth,
                            onSuggestMonthlyReward = onSuggestMonthlyReward,
                            uiState = uiState,
                            shareNoteValue = shareNote,
                            canViewDirectMoney = canViewDirectMoney,
                            trading = trading,
                            selectedShareRecipients = selectedShareRecipients,
                            onShareMonthlyReward = onShareMonthlyReward,
                        )
                    }
                    // The header and the share rows appear only when at least one received share
                    // exists, so an empty list shows no bare header.
                    if (trading.captain.receivedRewardShares.isNotEmpty()) {
                        lazyColumn.item { QuartersReceivedRewardHeader() }
                        lazyColumn.items(
                            trading.captain.receivedRewardShares,
                            key = { it.id },
                        ) { share ->
                            QuartersReceivedRewardShareCard(
                                share = share,
                                canViewDirectMoney = canViewDirectMoney,
                            )
                        }
                    }
                }
                // The ranking sections depend only on a snapshot being present, not on a captain
                // or on manage rights, so any user with a snapshot sees them.
                trading?.let  { snapshot ->
                    lazyColumn.item { QuartersRankingHeader() }
                    lazyColumn.item { QuartersRankingCard(snapshot) }
                    lazyColumn.item { QuartersRankingSummaryCard(snapshot) }
                    lazyColumn.item { QuartersRankingAdminHeader() }
                    lazyColumn.item {
                        QuartersRankingAdminCard(
                            trading = snapshot,
                            point = rankingPoint.value,

                            pointValue = rankingPoint,
                        )
                    }
                }
                // The monitor list is always added once a ship is selected, even when the snapshot
                // is null, with one row per ship member keyed by id.
                lazyColumn.item { QuartersMonitorHeader() }
                lazyColumn.items(
                    selectedShip.members,
                    key = { it.id },
                ) { member ->
                    QuartersFleetMemberCard(member = member)
                }
    }
}
