/*
 * Presents the pair-rule editors inside a ModuleSurfaceCard as a lazy-list item, forwarding every
 * input unchanged to ShiftPairRuleCardContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShiftEmployee

internal class ShiftPairRuleItem(
    private val employeeOptions: List<Pair<String, String>>,
    private val shiftState: ShiftUiState,
    private val requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
    private val employees: List<ShiftEmployee>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard {
            // A new content object is built on each recomposition and invoked immediately, with
            // the card's receiver as its ColumnScope.
            ShiftPairRuleCardContent(
                employeeOptions = employeeOptions,
                shiftState = shiftState,
                requiredPairs = requiredPairs,
                incompatiblePairs = incompatiblePairs,
                employees = employees,
            )(this)
        }
    }
}
