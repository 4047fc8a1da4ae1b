/*
 * Renders the rows of an expanded quarters panel inside a column: attendance rules, the user's
 * coin and key counts, lifetime earnings, the current rate, recent rate history and, for managers,
 * controls to change direct-money visibility. Every input is nullable snapshot data, so each
 * section appears or falls back on its own. The selected visibility scope lives in a caller-owned
 * MutableState that the chips and the save button share.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.EconomyAttendanceInfo
import com.galtafen.app.data.EconomySnapshotResponse

@Composable
internal fun ColumnScope.QuartersScreenExpansionContent(
    attendanceInfo: EconomyAttendanceInfo?,
    trading: EconomySnapshotResponse?,
    canViewDirectMoney: Boolean,
    onSetMoneyVisibility: (String) -> Unit,
    moneyVisibilityScope: MutableState<String>,
    uiState: GaltaFenUiState
) {
    // Attendance rows appear only when attendanceInfo is present; a missing default time shows the
    // placeholder text instead.
    attendanceInfo?.let { attendance ->
        ExpansionInfoLine("既定の出勤", attendance.defaultStartTime?.let { "$it の前後30分" } ?: "未設定")
        // Grace minutes are split into hours and the remainder, so 90 renders as 1時間30分.
        ExpansionInfoLine("既定の退勤", attendance.defaultEndTime?.let {
            "$it から ${attendance.clockOutGraceMinutes / 60}時間${attendance.clockOutGraceMinutes % 60}分以内"
        } ?: "未設定")
        ExpansionInfoLine("報告締切", "退勤後 ${attendance.reportGraceMinutes / 60}時間${attendance.reportGraceMinutes % 60}分以内")
    }
    // If trading, me or points is null, the count shows 0.
    ExpansionInfoLine("幸運の金貨", (trading?.me?.points?.fortune ?: 0).toString())
    ExpansionInfoLine("呪われた金貨", (trading?.me?.points?.cursed ?: 0).toString())
    ExpansionInfoLine("お宝の鍵", (trading?.me?.points?.treasure ?: 0).toString())
    // The lifetime-totals row and its 6dp spacer appear only when totalEarned exists.
    trading?.me?.totalEarned?.let { earned ->
        Spacer(Modifier.height(6.dp))
        ExpansionInfoLine("累計獲得", "幸運 ${earned.fortune.formatPointCount()} / 呪い ${earned.cursed.formatPointCount()} / 鍵 ${earned.treasure.formatPointCount()}")
    }
    ExpansionInfoLine("現在レート", trading?.rate?.currentCoinValue.formatCoinRate())
    trading?.moneyVisibility?.let { visibility ->
        ExpansionInfoLine("直接金額公開", directMoneyVisibilityLabel(visibility.scope))
    }
    // A null history behaves like an empty one, which hides the whole history block.
    val rateHistory = trading?.rate?.history.orEmpty()
    if (rateHistory.isNotEmpty()) {
        Spacer(Modifier.height(14.dp))
        Text(
            "直近レート履歴",
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.height(8.dp))
        // Only the first five entries in list order are shown, each followed by an 8dp gap.
        rateHistory.take(5).forEach { entry ->
            RateHistoryEntryRow(entry)
            Spacer(Modifier.height(8.dp))
        }
    }
    if (!canViewDirectMoney) {
        Spacer(Modifier.height(8.dp))
        Text(
            "この船の直接金額は現在の公開範囲に従って非表示です。",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // The management controls need both a visibility object and canManage set to true.
    trading?.moneyVisibility?.takeIf { it.canManage }?.let {
        Spacer(Modifier.height(12.dp))
        Text("公開範囲", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(8.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The chips receive the FlowRow scope and the same scope state that the save button
            // reads.
            QuartersScopeChips(moneyVisibilityScope)(this)
        }
        Spacer(Modifier.height(10.dp))
        // The lambda is remembered per callback and state object, and it reads the value at click
        // time, so it sends the scope chosen last; it stays disabled while a trading submit runs.
        Button(
            onClick = remember(onSetMoneyVisibility, moneyVisibilityScope) {
                { onSetMoneyVisibility(moneyVisibilityScope.value) }
            },
            enabled = !uiState.trading.isSubmitting
        ) {
            QuartersSaveButtonLabel(uiState)(this)
        }
    }
}
