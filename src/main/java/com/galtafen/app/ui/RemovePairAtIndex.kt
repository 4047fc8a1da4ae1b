/*
 * Removes one pair rule, chosen by its position, from the incompatible-pairs list state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * An index outside the list matches no entry, so the stored list's contents stay the same.
 */
internal fun RemovePairAtIndex(
    incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
): (Int) -> Unit = { index ->
    incompatiblePairs.value =
        incompatiblePairs.value.filterIndexed { pairIndex, _ -> pairIndex != index }
}
