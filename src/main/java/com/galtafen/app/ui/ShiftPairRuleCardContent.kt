/*
 * Renders two ShiftPairRuleEditor sections, required pairs first and incompatible pairs second,
 * separated by a divider. Each section is bound to its own MutableState list of pair drafts. Each
 * editor gets two kinds of callback: a getter and setter for one day-count text field on a draft,
 * and add, replace and remove actions that reassign that section's state list. Edits therefore
 * flow straight back into the caller-owned states and trigger recomposition.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShiftEmployee

/**
 * employeeOptions goes unchanged to both editors, while employees only feeds the default-pair
 * factories.
 */
internal class ShiftPairRuleCardContent(
    private val employeeOptions: List<Pair<String, String>>,
    private val shiftState: ShiftUiState,
    private val requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
    private val employees: List<ShiftEmployee>,
) {
    /**
     * onAdd gets a new factory object on every recomposition, whereas onReplace and onRemove are
     * remembered with their state as the key, so the same instances persist until a different
     * state object is passed.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Required pairs edit maxMonthlySeparateDays, and incompatible pairs edit
        // maxMonthlyTogetherDays. Both editors are disabled while shiftState.isSubmitting is true.
        ShiftPairRuleEditor(
            title = "必須ペア",
            rules = requiredPairs.value,
            employeeOptions = employeeOptions,
            disabled = shiftState.isSubmitting,
            dayLabel = "月間最大非同時出勤許容日数",
            activeDaysOf = { it.maxMonthlySeparateDays },
            withActiveDays = { pair, value -> pair.copy(maxMonthlySeparateDays = value) },
            onAdd = AddDefaultRequiredPair(employees, requiredPairs),
            onReplace = remember(requiredPairs) { ReplaceRequiredPairAt(requiredPairs) },
            onRemove = remember(requiredPairs) { RemoveRequiredPairAt(requiredPairs) },
        )
        // Equal 14dp gaps around a faint, mostly transparent outline-coloured divider set the two
        // sections apart.
        Spacer(Modifier.height(14.dp))
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.22f))
        Spacer(Modifier.height(14.dp))
        // Unlike the first editor, this one reads and writes maxMonthlyTogetherDays through shared
        // singleton function objects instead of inline lambdas.
        ShiftPairRuleEditor(
            title = "ペアNG",
            rules = incompatiblePairs.value,
            employeeOptions = employeeOptions,
            disabled = shiftState.isSubmitting,
            dayLabel = "月間最大同時出勤許容日数",
            activeDaysOf = MaxMonthlyTogetherDaysOf,
            withActiveDays = WithMaxMonthlyTogetherDays,
            onAdd = AddDefaultIncompatiblePair(employees, incompatiblePairs),
            onReplace = remember(incompatiblePairs) { ReplaceIncompatiblePairAt(incompatiblePairs) },
            onRemove = remember(incompatiblePairs) { RemoveIncompatiblePairAt(incompatiblePairs) },
        )
    }
}
