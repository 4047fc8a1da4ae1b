/*
 * Builds the bridge screen's lazy list: an optional notification banner first, then either a
 * placeholder card when no ship is selected or, for a selected ship, cabin and talk items, ten
 * navigation cards, a progress item and a talk section. All data and callbacks arrive through the
 * constructor, and invoke only adds items to the given LazyListScope. Ship-scoped callbacks are
 * bound to the selected ship's id inside the card lambdas, while the mission, council and warning
 * callbacks take no arguments.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Celebration
import androidx.compose.material.icons.outlined.DirectionsBoat
import androidx.compose.material.icons.outlined.HowToVote
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Storefront
import androidx.compose.material.icons.outlined.TaskAlt
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AppNotification
import com.galtafen.app.data.CouncilSnapshotResponse
import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.MissionSnapshotResponse
import com.galtafen.app.data.SaluteSnapshotResponse
import com.galtafen.app.data.TalkRoomSummary
import com.galtafen.app.data.WarningSnapshotResponse

/**
 * Implements Function1<LazyListScope, Unit>, so an instance can be passed wherever a
 * LazyListScope.() -> Unit content block is expected. dismissedNotificationIds is a shared
 * MutableState handed straight to the banner item, so any write made there is seen by every other
 * holder of the same state.
 */
internal class BridgeScreenLazyContent(
    private val activeBannerNotification: AppNotification?,
    private val selectedShip: FleetShip?,
    private val onOpenMission: () -> Unit,
    private val onOpenCouncil: () -> Unit,
    private val onOpenWarning: () -> Unit,
    private val dismissedNotificationIds: MutableState<Set<String>>,
    private val onNotificationSelected: (AppNotification) -> Unit,
    private val setBannerSnoozeUntil: (Long) -> Unit,
    private val isCaptainCabin: Boolean,
    private val onOpenQuarters: (String) -> Unit,
    private val onOpenTalkHub: (String) -> Unit,
    private val onOpenBoard: (String) -> Unit,
    private val onOpenLogbook: (String) -> Unit,
    private val onOpenLateReport: (String) -> Unit,
    private val onOpenShifts: (String) -> Unit,
    private val onOpenTrading: (String) -> Unit,
    private val onOpenAlmanac: (String) -> Unit,
    private val onOpenSalute: (String) -> Unit,
    private val missionSnapshot: MissionSnapshotResponse?,
    private val councilSnapshot: CouncilSnapshotResponse?,
    private val warningSnapshot: WarningSnapshotResponse?,
    private val saluteSnapshot: SaluteSnapshotResponse?,
    private val talkRooms: List<TalkRoomSummary>,
    private val onOpenTalkRoom: (String, String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The banner item is added only when a notification is active; with a null notification
        // the list starts directly with the ship content.
        if (activeBannerNotification != null) {
            lazyListScope.item {
                BridgeNotificationItem(
                    activeBannerNotification,
                    onNotificationSelected,
                    dismissedNotificationIds,
                    setBannerSnoozeUntil,
                )
            }
        }
        // With no ship selected, only the placeholder card follows the optional banner, and none
        // of the cabin, card, progress or talk items are added.
        if (selectedShip == null) {
            lazyListScope.item {
                CommandEmptyCard("船が選ばれていません", "船団の画面で船を選ぶと、その船の艦橋が開きます。")
            }
        } else {
            // In this branch selectedShip is smart-cast to non-null, which lets the card lambdas
            // below read selectedShip.id without a null check.
            lazyListScope.item {
                BridgeCabinItem(
                    isCaptainCabin,
                    selectedShip,
                    onOpenQuarters,
                )
            }
            lazyListScope.item {
                BridgeTalkItem(selectedShip, onOpenTalkHub)
            }
            // Ten cards in display order. Seven onClick lambdas read selectedShip.id when clicked
            // and pass it to their callback, while Mission, Council and Warning reuse the
            // no-argument callbacks directly and receive no ship id. Each testTag is distinct, so
            // UI tests can locate a single card.
            val bridgeCards = listOf<BridgeCardItem>(BridgeCardItem(
                title = "船内に移動 (Board Ship)",
                detail = "船員たちの憩いの場へ。",
                icon = Icons.Outlined.DirectionsBoat,
                testTag = "fleet-board-card",
                onClick = { onOpenBoard(selectedShip.id) },
            ), BridgeCardItem(
                title = "航海日誌 (Logbook)",
                detail = "日々の航海記録と、海賊王シシからの評価。",
                icon = Icons.AutoMirrored.Outlined.MenuBook,
                testTag = "fleet-logbook-card",
                onClick = { onOpenLogbook(selectedShip.id) },
            ), BridgeCardItem(
                title = "滞船の報告",
                detail = "期限を過ぎた報告を、遅延理由つきで残す。",
                icon = Icons.Outlined.TaskAlt,
                testTag = "fleet-late-report-card",
                onClick = { onOpenLateReport(selectedShip.id) },
            ), BridgeCardItem(
                title = "当直表 (Watch Bill)",
                detail = "シフトの確認と編成。",
                icon = Icons.Outlined.Schedule,
                testTag = "fleet-shifts-card",
                onClick = { onOpenShifts(selectedShip.id) },
            ), BridgeCardItem(
                title = "交易室 (Trading Room)",
                detail = "幸運の金貨で売買を行う。",
                icon = Icons.Outlined.Storefront,
                testTag = "fleet-trading-card",
                onClick = { onOpenTrading(selectedShip.id) },
            ), BridgeCardItem(
                title = "ミッション (Mission)",
                detail = "割り当てられた任務の遂行。",
                icon = Icons.Outlined.TaskAlt,
                testTag = "fleet-mission-card",
                onClick = onOpenMission,
            ), BridgeCardItem(
                title = "航海暦 (Almanac)",
                detail = "船団で共有する予定と履歴の管理。",
                icon = Icons.Outlined.CalendarMonth,
                testTag = "fleet-almanac-card",
                onClick = { onOpenAlmanac(selectedShip.id) },
            ), BridgeCardItem(
                title = "港の記録 (Harbor Log)",
                detail = "港の記録・祝砲・報告投稿の管理。",
                icon = Icons.Outlined.Celebration,
                testTag = "fleet-salute-card",
                onClick = { onOpenSalute(selectedShip.id) },
            ), BridgeCardItem(
                title = "船内投票 (Council)",
                detail = "重要な決定への参加。",
                icon = Icons.Outlined.HowToVote,
                testTag = "fleet-council-card",
                onClick = onOpenCouncil,
            ), BridgeCardItem(
                title = "嵐の予兆 (Warning)",
                detail = "トラブルの未然防止。",
                icon = Icons.Outlined.WarningAmber,
                testTag = "fleet-warning-card",
                onClick = onOpenWarning,
            ))
            // Keys must be unique among the list's items, so BridgeCardTitle has to yield a
            // different key for each of the ten cards, or the lazy list fails on the duplicate.
            // contentType returns null for every index, so all cards share one content type for
            // composition reuse.
            lazyListScope.items(
                count = bridgeCards.size,
                key = { index: Int -> BridgeCardTitle(bridgeCards[index]) },
                contentType = { null },
                itemContent = { index: Int ->
                    val bridgeCard = bridgeCards.get(index)
                    BridgeAccessCard(
                        title = bridgeCard.title,
                        detail = bridgeCard.detail,
                        icon = bridgeCard.icon,
                        testTag = bridgeCard.testTag,
                        onClick = bridgeCard.onClick,
                    )
                },
            )
            // All four snapshots are passed through unchanged, nulls included.
            lazyListScope.item {
                BridgeProgressItem(
                    missionSnapshot,
                    councilSnapshot,
                    warningSnapshot,
                    saluteSnapshot,
                )
            }
            // The talk section comes last and receives the whole talkRooms list together with
            // onOpenTalkRoom, whose two String arguments BridgeTalkSection supplies.
            lazyListScope.item {
                BridgeTalkSection(
                    selectedShip,
                    talkRooms,
                    onOpenTalkRoom,
                )
            }
        }
    }
}
