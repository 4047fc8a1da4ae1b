/*
 * Appends a rule draft for the first known tag, assigning a new list so MutableState readers
 * recompose.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class AddFirstTagRule(
    private val shiftState: com.galtafen.app.ui.ShiftUiState,
    private val attributeRules: MutableState<List<ShiftAttributeRuleDraft>>
) : Function0<Unit> {
    override fun invoke() {
        val firstTagName = shiftState.tags.firstOrNull()?.name.orEmpty()
        // With no tags, or a blank first tag name, nothing is added.
        if (firstTagName.isNotBlank()) {
            attributeRules.value = attributeRules.value + ShiftAttributeRuleDraft(tagName = firstTagName)
        }
    }
}
