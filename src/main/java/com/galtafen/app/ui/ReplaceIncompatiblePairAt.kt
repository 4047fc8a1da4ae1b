/*
 * Swaps one incompatible-pair draft at a position for a new draft, then publishes the result as a
 * fresh list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ReplaceIncompatiblePairAt(
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
) : (Int, ShiftPairRuleDraft) -> Unit {
    override fun invoke(index: Int, next: ShiftPairRuleDraft) {
        val list = incompatiblePairs.value.toMutableList()
        // An out-of-range index throws here, before the state is touched.
        list[index] = next
        incompatiblePairs.value = list
    }
}
