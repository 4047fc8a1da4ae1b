/*
 * Renders a save button that wraps every individual rule draft into one active mutation request
 * and hands it, together with a fixed confirmation message, to the caller's callback.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftRuleMutationRequest

/**
 * The button stays disabled while shiftState reports a submission in progress, so it cannot be
 * tapped again until that finishes.
 */
@Composable
internal fun ShiftRuleSaveItemContent(
    individualRules: MutableState<Map<String, ShiftIndividualRuleDraft>>,
    onSaveRuleSet: (List<ShiftRuleMutationRequest>, String) -> Unit,
    shiftState: ShiftUiState,
) {
    // Only rules that still carry values after conversion are saved.
    Button(onClick = { onSaveRuleSet(listOf(ShiftRuleMutationRequest(ruleKey = "individualRules", title = "個別設定", ruleValue = individualRules.value.mapValues { it.value.toRuleValue() }.filterValues { it.isNotEmpty() }, active = true)), "個別設定を保存しました。") }, enabled = !shiftState.isSubmitting) {
        Text("個別設定を保存")
    }
}
