/*
 * Lays out a shift-settings form inside a caller's Column: a heading, six numeric rule rows, a
 * divider, then two labeled switches. All state is hoisted, so the caller owns every MutableState.
 * Each control reads the current value and writes its replacement straight back into that state,
 * which triggers recomposition and lets the caller see edits without extra callbacks. This
 * function does no validation or saving itself.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Declared as a ColumnScope extension, so it can only be called inside a Column, and its children
 * stack vertically in the order written. The eight parameters should be distinct states, because
 * passing one state twice would make two controls edit the same value.
 */
@Composable
internal fun ColumnScope.ShiftSettingsColumnContent(
    minStaffDay: MutableState<ShiftNumericRuleDraft>,
    minStaffWeek: MutableState<ShiftNumericRuleDraft>,
    minStaffMonth: MutableState<ShiftNumericRuleDraft>,
    maxConsecutive: MutableState<ShiftNumericRuleDraft>,
    minDaysOff: MutableState<ShiftNumericRuleDraft>,
    maxShifts: MutableState<ShiftNumericRuleDraft>,
    countBusinessTripAsConsecutive: MutableState<Boolean>,
    countPartialLeaveAsConsecutive: MutableState<Boolean>
) {
    Text("基本規定", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    Spacer(modifier = Modifier.height(6.dp))
    // Each row receives the draft as a snapshot plus an onChange lambda that replaces the whole
    // draft object, so editing one row never touches another row's state.
    ShiftNumericRuleRow(
        title = "一日最低人員",
        subtitle = "毎日最低限必要な人数",
        draft = minStaffDay.value,
        onChange = { minStaffDay.value = it }
    )
    ShiftNumericRuleRow(
        title = "週間最低人員",
        subtitle = "週合計で必要な延べ人数",
        draft = minStaffWeek.value,
        onChange = { minStaffWeek.value = it }
    )
    ShiftNumericRuleRow(
        title = "月間最低人員",
        subtitle = "月合計で必要な延べ人数",
        draft = minStaffMonth.value,
        onChange = { minStaffMonth.value = it }
    )
    ShiftNumericRuleRow(
        title = "最大連勤数",
        subtitle = "連続勤務の上限",
        draft = maxConsecutive.value,
        onChange = { maxConsecutive.value = it }
    )
    ShiftNumericRuleRow(
        title = "週最低休日",
        subtitle = "各乗員に確保したい休日数",
        draft = minDaysOff.value,
        onChange = { minDaysOff.value = it }
    )
    ShiftNumericRuleRow(
        title = "月間最大シフト",
        subtitle = "一人あたりの最大勤務数",
        draft = maxShifts.value,
        onChange = { maxShifts.value = it }
    )
    // Separates the numeric limits from the boolean counting options, with 8dp of space above and
    // below.
    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
    Text(
        "特殊勤務の連勤カウント",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold
    )
    // The hint says both switches start off, but their actual starting values come from the
    // caller's states. The text is only accurate if the caller initializes both to false.
    Text(
        "初期値はどちらも連勤に数えません。必要な場合だけ有効にします。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    // fillMaxWidth gives SpaceBetween spare width to distribute, pushing the label to the left
    // edge and the switch to the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text("🚗 出張を連勤に数える")
        Switch(
            checked = countBusinessTripAsConsecutive.value,
            onCheckedChange = { countBusinessTripAsConsecutive.value = it }
        )
    }
    // Same layout as the row above, but bound to a separate state, so both switches can be on at
    // once.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text("🕒 半休・事実休を連勤に数える")
        Switch(
            checked = countPartialLeaveAsConsecutive.value,
            onCheckedChange = { countPartialLeaveAsConsecutive.value = it }
        )
    }
}
