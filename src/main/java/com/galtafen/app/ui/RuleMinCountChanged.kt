/*
 * Updates the minimum count of the rule at a fixed index and republishes a copied list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RuleMinCountChanged(
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(next: String) {
        val rules = attributeRules.value.toMutableList()
        // Only digits are kept, so typed "1a2" is stored as "12".
        rules[index] = rules[index].copy(minCount = next.filter(Char::isDigit))
        attributeRules.value = rules
    }
}
