/*
 * Sets the tag name of the rule at a fixed index, assigning a fresh copied list so MutableState
 * observers see the change.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RuleTagSelected(
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(selected: String) {
        val rules = attributeRules.value.toMutableList()
        rules[index] = rules[index].copy(tagName = selected)
        attributeRules.value = rules
    }
}
