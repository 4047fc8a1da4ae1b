/*
 * Renders the editing controls for one attribute rule draft: a tag selector, a minimum-count field
 * beside a period selector, and a delete button. Each control writes back into the shared rule
 * list by copying it, then replacing or dropping the entry at index, and assigning the new list so
 * the state triggers recomposition. Displayed values come from entry, while edits address the list
 * by index, so entry must be the rule stored at that index. The two selectors and the delete
 * button are disabled while a submission is in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlin.Pair

@Composable
internal fun ColumnScope.ShiftAttributeRuleRow(
    entry: ShiftAttributeRuleDraft,
    tagOptions: List<Pair<String, String>>,
    attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    index: Int,
    shiftState: ShiftUiState
) {
    // Choosing a tag replaces only tagName and keeps the count and period of that rule.
    ShiftSettingsSelectionField(
        label = "タグ",
        value = entry.tagName,
        options = tagOptions,
        onSelected = { next ->
            val rules = attributeRules.value.toMutableList()
            rules[index] = rules[index].copy(tagName = next)
            attributeRules.value = rules
        },
        enabled = !shiftState.isSubmitting,
    )
    Spacer(modifier = Modifier.height(10.dp))
    // The count field and the period selector each take weight 1f, so they split the row width
    // equally.
    androidx.compose.foundation.layout.Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        OutlinedTextField(
            value = entry.minCount,
            onValueChange = { next ->
                val rules = attributeRules.value.toMutableList()
                rules[index] = rules[index].copy(minCount = next.filter(Char::isDigit))
                attributeRules.value = rules
            },
            modifier = Modifier.weight(1f),
            label = { Text("最低人数") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // Period options come from the shared shiftRulePeriodOptions list, and a selection
        // replaces only the period.
        ShiftSettingsSelectionField(
            label = "周期",
            value = entry.period,
            options = shiftRulePeriodOptions,
            onSelected = { next ->
                val rules = attributeRules.value.toMutableList()
                rules[index] = rules[index].copy(period = next)
                attributeRules.value = rules
            },
            enabled = !shiftState.isSubmitting,
            modifier = Modifier.weight(1f),
        )
    }
    TextButton(
        onClick = {
            attributeRules.value = attributeRules.value.filterIndexed { itemIndex, _ -> itemIndex != index }
        },
        enabled = !shiftState.isSubmitting,
    ) {
        Text("ルールを削除")
    }
}
