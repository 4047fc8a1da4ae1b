package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShiftEmployee

// Adds a pair of the first two employees; needs at least two employees.
internal fun AddRequiredPairAction(
    employees: List<ShiftEmployee>,
    requiredPairs: MutableState<List<ShiftPairRuleDraft>>,
): () -> Unit = {
    if (employees.size >= 2) {
        // Assigns a fresh list so the state sees a change. The third argument holds only the
        // second employee's id.
        requiredPairs.value =
            requiredPairs.value +
                ShiftPairRuleDraft(
                    employees[0].id,
                    employees[1].id,
                    listOf(employees[1].id),
                )
    }
}
