/*
 * Renders an editor for attribute rules, each of which ties a tag to minimum and maximum
 * assignment counts. The outer card shows a header with an add button, then a notice if there are
 * no tags, a notice if there are no rules, or one nested card per rule. Each rule card edits its
 * own entry in the shared attributeRules state by position and writes the result back into that
 * state. All editing controls turn off while shiftState.isSubmitting is true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ShiftAttributeItem(
    shiftState: ShiftUiState,
    tagOptions: List<Pair<String, String>>,
    attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
) {
    ModuleSurfaceCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "属性ルール",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // New rules start with the first tag and the counts "0" and "1", kept as text like the
            // input fields. The enabled check keeps first() from being reached when there are no
            // tags, since first() throws on an empty list.
            TextButton(
                onClick = {
                    attributeRules.value =
                        attributeRules.value +
                        ShiftAttributeRuleDraft(
                            tagId = shiftState.tags.first().id,
                            minAssigned = "0",
                            maxAssigned = "1",
                        )
                },
                enabled = !shiftState.isSubmitting && shiftState.tags.isNotEmpty(),
            ) {
                Text("追加")
            }
        }
        // With no tags, this labelled return ends only the card's content after the header, so any
        // existing rules are not shown.
        if (shiftState.tags.isEmpty()) {
            Text(
                text = "先に乗組員タブで属性タグを追加してください。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            return@ModuleSurfaceCard
        }
        // Once tags exist, an empty rule list shows a hint instead of the rule column.
        if (attributeRules.value.isEmpty()) {
            Text(
                text = "まだ属性ルールはありません。追加から設定できます。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            return@ModuleSurfaceCard
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each card gets its list position, which it uses to find its own entry when it
            // deletes or replaces it.
            attributeRules.value.forEachIndexed { index, rule ->
                ModuleSurfaceCard {
                    ShiftAttributeRuleCard(
                        index = index,
                        rule = rule,
                        tagOptions = tagOptions,
                        attributeRules = attributeRules,
                        isSubmitting = shiftState.isSubmitting,
                    )
                }
            }
        }
    }
}

/**
 * Every edit copies the rule this card was composed with and writes that copy back at the same
 * index in the shared list.
 */
@Composable
private fun ShiftAttributeRuleCard(
    index: Int,
    rule: ShiftAttributeRuleDraft,
    tagOptions: List<Pair<String, String>>,
    attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    isSubmitting: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Numbering starts at one, so index 0 is shown as "ルール 1".
        Text(
            text = "ルール ${index + 1}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall,
        )
        // Deleting by position moves every later rule down by one, and their cards show new
        // numbers on the next composition.
        IconButton(
            onClick = {
                attributeRules.value = attributeRules.value.filterIndexed { pairIndex, _ ->
                    pairIndex != index
                }
            },
            enabled = !isSubmitting,
        ) {
            Icon(imageVector = Icons.Rounded.Delete, contentDescription = "削除")
        }
    }
    // The tag picker reuses the pair selector, with tagOptions as its choices and the rule's tagId
    // as the current choice.
    PairEmployeeSelector(
        label = "属性タグ",
        selectedId = rule.tagId,
        options = tagOptions,
        onSelected = {
            attributeRules.value = attributeRules.value.replaceAt(index, rule.copy(tagId = it))
        },
    )
    // The minimum and maximum are stored exactly as typed, and this form does not compare them or
    // convert them to numbers.
    AdaptiveFormRow(
        start = {
            HintSelectableInput(
                label = "最小人数",
                hint = "この属性の乗組員を最低何人配置するか",
                value = rule.minAssigned,
                onValueChange = {
                    attributeRules.value =
                        attributeRules.value.replaceAt(index, rule.copy(minAssigned = it))
                },
                enabled = !isSubmitting,
            )
        },
        end = {
            HintSelectableInput(
                label = "最大人数",
                hint = "この属性の乗組員を最大何人まで配置するか",
                value = rule.maxAssigned,
                onValueChange = {
                    attributeRules.value =
                        attributeRules.value.replaceAt(index, rule.copy(maxAssigned = it))
                },
                enabled = !isSubmitting,
            )
        },
    )
}
