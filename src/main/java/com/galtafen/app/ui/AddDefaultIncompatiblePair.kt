/*
 * Appends a starter incompatible-pair draft, built from the first two employees, to the shared
 * draft list when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShiftEmployee

internal class AddDefaultIncompatiblePair(
    private val employees: List<ShiftEmployee>,
    private val incompatiblePairs: MutableState<List<ShiftPairRuleDraft>>,
) : () -> Unit {
    override fun invoke() {
        // With fewer than two employees nothing is added, because indices 0 and 1 must both exist.
        if (employees.size >= 2) {
            // The draft takes the first and second ids plus a one-element list of the second id,
            // and it is assigned as a new list.
            incompatiblePairs.value = incompatiblePairs.value + ShiftPairRuleDraft(
                employees[0].id,
                employees[1].id,
                listOf(employees[1].id),
            )
        }
    }
}
