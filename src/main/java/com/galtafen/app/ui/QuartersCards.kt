/*
 * Provides the ship quarters' cards and helpers: rate history rows, member coin cards, reward
 * proposal cards, share recipient chips, rankings and the coin rate editor. Drafts live in
 * MutableState holders owned by the caller. The helpers write to those holders by replacing the
 * whole map or set, so Compose sees a new value and recomposes. Yen figures appear only when
 * canViewDirectMoney is true, and the rate card hands the chosen mode and the typed value to a
 * callback instead of saving anything itself.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.EconomyCaptainMember
import com.galtafen.app.data.EconomyRankingRow
import com.galtafen.app.data.EconomyRateHistoryEntry
import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MonthlyRewardMemberSuggestion
import com.galtafen.app.data.UpdateRateInputRow

// The cards and helpers the quarters pieces (Quarters*Item*, RateInputColumnContent,
// QuartersScreenExpansionContent, ReceivedShareCardContent) lay out.

/** One entry of the rate history: when, which mode, and the coin value it gave. */
@Composable
internal fun RateHistoryEntryRow(entry: EconomyRateHistoryEntry) {
    Column {
        // Any mode other than "manual" is shown as automatic.
        Text(
            "${formatExpansionDate(entry.recordedAt)} / ${if (entry.mode == "manual") "手動" else "自動"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The coin value and the counts of included and excluded members are the ones recorded
        // with this entry.
        Text(
            "1コイン ${entry.currentCoinValue.formatCoinRate()}（対象 ${entry.includedInputCount} 名 / 除外 ${entry.excludedInputCount} 名）",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
        // A null or blank note adds no line.
        entry.note?.takeIf { it.isNotBlank() }?.let { note ->
            Text(note, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * A crew member's coins as the captain sees them. The coins' value in yen shows only when the
 * money scope lets the viewer see direct amounts and a rate exists.
 */
@Composable
internal fun CaptainPointsSalaryCard(member: EconomyCaptainMember, currentCoinValue: Double?, canViewDirectMoney: Boolean) {
    ExpansionSurfaceCard {
        // A blank display name falls back to the username.
        Text(
            member.displayName.ifBlank { member.username },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(4.dp))
        // Current balances of the three coin kinds; the lifetime totals line below covers fortune
        // and cursed only.
        ExpansionInfoLine("幸運の金貨", member.points.fortune.formatPointCount())
        ExpansionInfoLine("呪われた金貨", member.points.cursed.formatPointCount())
        ExpansionInfoLine("お宝の鍵", member.points.treasure.formatPointCount())
        ExpansionInfoLine(
            "累計獲得",
            "幸運 ${member.totalEarned.fortune.formatPointCount()} / 呪い ${member.totalEarned.cursed.formatPointCount()}",
        )
        // The value is fortune coins times the current rate; for example, 120 coins at 15.5 gives
        // 1860 before formatting. With no rate the line is left out.
        if (canViewDirectMoney && currentCoinValue != null) {
            ExpansionInfoLine("幸運の金貨の価値", (member.points.fortune * currentCoinValue).formatCoinRate())
        }
    }
}

/**
 * The header button of a member's rate inputs: it takes the member out of the fleet's average
 * rate, or puts them back in (ExcludedLabel shows which).
 */
internal fun MutableState<Map<Int, UpdateRateInputRow>>.fillAverageFor(member: EconomyCaptainMember, draft: UpdateRateInputRow) {
    // Assigning a new map is what triggers recomposition. The entry is built from draft, not read
    // from the map, so a member with no stored entry gets one, and flipping twice restores the
    // original flag.
    value = value + (member.userId to draft.copy(excludedFromRate = !draft.excludedFromRate))
}

/** Stores [change] of the member's draft; the other members' drafts stay. */
internal fun MutableState<Map<Int, UpdateRateInputRow>>.updateRate(
    member: EconomyCaptainMember,
    draft: UpdateRateInputRow,
    change: UpdateRateInputRow.() -> UpdateRateInputRow,
) {
    // This is the same replacing write: change is applied to the passed draft, and the result
    // overwrites any entry under the member's userId.
    value = value + (member.userId to draft.change())
}

/**
 * Fixed labels for the average hours and average salary inputs.
 */
@Composable
internal fun AvgWorkHoursLabel() {
    Text("平均勤務時間（時間/月）")
}

@Composable
internal fun AvgSalaryLabel() {
    Text("平均（基本）給与（円）")
}

/** Month shortcuts of the reward proposal: the month before, this month, the month after. */
@Composable
internal fun FlowRowScope.RewardMonthShortcuts(rewardMonth: MutableState<String>) {
    // All three chips write the same rewardMonth holder through their action objects.
    AssistChip(onClick = RewardMonthPreviousAction(rewardMonth), label = { Text("前月") })
    AssistChip(onClick = RewardMonthResetAction(rewardMonth), label = { Text("今月") })
    AssistChip(onClick = RewardMonthNextAction(rewardMonth), label = { Text("翌月") })
}

/**
 * One member of a reward proposal. Yen amounts show only when the viewer may see direct money;
 * [showReason] adds the assessment's reason.
 */
@Composable
internal fun RewardSuggestionMemberCard(
    member: MonthlyRewardMemberSuggestion,
    canViewDirectMoney: Boolean,
    showReason: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            member.displayName,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Work hours, days, report count and base coins are printed as given, without number
        // formatting.
        Text(
            "勤務 ${member.workHours} 時間 / ${member.workDays} 日 / 報告 ${member.reportCount} 件 / 基準 ${member.baseCoins} 枚",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Each proposal gets one line; without direct-money permission the yen part is dropped and
        // only the coin count remains.
        for (proposal in member.proposals) {
            Text(
                if (canViewDirectMoney) "${proposal.label}: ${proposal.coins} 枚 / ${proposal.yen.formatPointCount()}円" else "${proposal.label}: ${proposal.coins} 枚",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (canViewDirectMoney) {
            Text(
                "提案月額 ${member.proposedMonthlyPay.formatPointCount()}円",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The reason appears only when showReason is true and the text is not blank.
        if (showReason && member.reason.isNotBlank()) {
            Text(member.reason, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The captain-class members of the other ships the proposal can be shared with; tap toggles. */
@Composable
internal fun FlowRowScope.ShareRecipientChips(trading: EconomySnapshotResponse, selectedShareRecipients: MutableState<Set<Int>>) {
    // A snapshot with no captain data, or with no recipient list, draws no chips.
    for (recipient in trading.captain?.rewardShareRecipients.orEmpty()) {
        // selected is read during composition, and a click writes a new set with that id removed
        // or added, so an id is never held twice.
        val selected = recipient.userId in selectedShareRecipients.value
        FilterChip(
            selected = selected,
            onClick = {
                selectedShareRecipients.value = if (selected) {
                    selectedShareRecipients.value - recipient.userId
                } else {
                    selectedShareRecipients.value + recipient.userId
                }
            },
            label = {
                Text(
                    recipient.displayName.ifBlank { recipient.username } +
                        (if (recipient.shipName.isNotBlank()) "（${recipient.shipName}）" else ""),
                )
            },
        )
    }
}

/**
 * The fleet's rankings for the coin chosen in [rankingPoint] ("fortune", "cursed" or
 * "treasure"): this month's growth, the total earned and the savings.
 */
internal class QuartersRankingCardContent(
    private val economy: EconomySnapshotResponse,
    private val rankingPoint: MutableState<String>,
) {
    /**
     * rankingPoint is read during composition, so tapping a chip redraws the rows for the newly
     * chosen coin.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            "ランキング",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        // Chip labels come from the snapshot's own coin names, while the selection stores only the
        // fixed keys.
        val names = economy.pointNames
        // The horizontal scroll keeps the three chips on one line when their names are long.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for ((value, label) in listOf("fortune" to names.fortune, "cursed" to names.cursed, "treasure" to names.treasure)) {
                FilterChip(
                    selected = rankingPoint.value == value,
                    onClick = { rankingPoint.value = value },
                    label = { Text(label) },
                )
            }
        }
        // Any value other than "cursed" or "treasure", including an unset one, falls back to the
        // fortune rankings.
        val group = when (rankingPoint.value) {
            "cursed" -> economy.rankings.cursed
            "treasure" -> economy.rankings.treasure
            else -> economy.rankings.fortune
        }
        RankingRows("今月の伸び", group.growth)
        RankingRows("累計獲得", group.totalEarned)
        RankingRows("貯蓄", group.savings)
    }
}

@Composable
private fun RankingRows(title: String, rows: List<EconomyRankingRow>) {
    Spacer(Modifier.height(10.dp))
    Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    // An empty list shows a placeholder line instead of rows.
    if (rows.isEmpty()) {
        Text("まだ記録がありません。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    // take(5) keeps the first five rows in the order they arrive; the number shown is the row's
    // own rank, not its position in the list.
    for (row in rows.take(5)) {
        ExpansionInfoLine("${row.rank}. ${row.displayName.ifBlank { row.username }}", row.value.formatPointCount())
    }
}

/**
 * The captain's coin rate: the current figures, the mode chips (auto: from the crew's average
 * pay; manual: the typed value of one coin) and the save button. [onSetRateMode] gets the typed
 * value only in manual mode; text that is no number goes as null, which the server refuses.
 */
@Composable
internal fun QuartersRateCard(
    trading: EconomySnapshotResponse,
    manualCoinValue: MutableState<String>,
    onSetRateMode: (String, Double?) -> Unit,
    rateMode: MutableState<String>,
    uiState: GaltaFenUiState,
) {
    ExpansionSurfaceCard {
        Text(
            "報酬レート",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(6.dp))
        val rate = trading.rate
        // Every figure is read from the snapshot, not from the drafts, so typing into the manual
        // field doesn't change them.
        ExpansionInfoLine("平均時給", rate.hourlyAverage.formatCoinRate())
        ExpansionInfoLine("自動レート", rate.autoCoinValue.formatCoinRate())
        ExpansionInfoLine("手動レート", rate.manualCoinValue.formatCoinRate())
        ExpansionInfoLine("現在レート（1コイン）", rate.currentCoinValue.formatCoinRate())
        // The counts of members included in and excluded from the average behind the automatic
        // rate.
        ExpansionInfoLine("集計", "対象 ${rate.includedInputCount} 名 / 除外 ${rate.excludedInputCount} 名")
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is highlighted only when rateMode.value equals its key; any other value
            // leaves both chips unselected.
            FilterChip(selected = rateMode.value == "auto", onClick = SetRateModeAuto(rateMode), label = { Text("自動") })
            FilterChip(selected = rateMode.value == "manual", onClick = SetRateModeManual(rateMode), label = { Text("手動") })
        }
        // The text field exists only in manual mode; its text survives a switch to automatic and
        // back because it is kept in manualCoinValue.
        if (rateMode.value == "manual") {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = manualCoinValue.value,
                onValueChange = { manualCoinValue.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("1コインの価値（円）") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
        }
        Spacer(Modifier.height(10.dp))
        // On click, commas are stripped before parsing, so "1,250.5" becomes 1250.5; in automatic
        // mode the value sent is always null, whatever was typed.
        Button(
            onClick = {
                val manual = if (rateMode.value == "manual") manualCoinValue.value.replace(",", "").toDoubleOrNull() else null
                onSetRateMode(rateMode.value, manual)
            },
            enabled = !uiState.trading.isSubmitting,
        ) {
            // While any trading submit is in progress, the button stays disabled and shows the
            // saving label.
            Text(if (uiState.trading.isSubmitting) "保存中..." else "レート設定を保存")
        }
    }
}
