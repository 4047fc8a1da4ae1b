/*
 * Deletes the required-pair draft at a given position by assigning a filtered copy of the list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RemoveRequiredPairAt(
    private val requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside the list removes nothing; for example, index 5 on three drafts keeps
        // all three.
        requiredPairs.value = requiredPairs.value.filterIndexed { i, _ ->
            i != index
        }
    }
}
