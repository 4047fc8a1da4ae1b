/*
 * Swaps in a new rule at one position of the required-pairs list state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * It copies the list first, so the state receives a new list; an index outside the list throws
 * IndexOutOfBoundsException.
 */
internal fun ReplaceRequiredPairAt(
    requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
): (Int, ShiftPairRuleDraft) -> Unit = { index, next ->
    val current = requiredPairs.value.toMutableList()
    current[index] = next
    requiredPairs.value = current
}
