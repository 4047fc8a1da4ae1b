/*
 * Removes the rule at a fixed index by publishing a filtered copy; an index outside the list
 * removes nothing.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RuleRemoved(
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        attributeRules.value = attributeRules.value.filterIndexed { itemIndex, _ -> itemIndex != index }
    }
}
