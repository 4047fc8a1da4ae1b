/*
 * Renders the chip that stands for having no assignment filter: it shows as selected while the
 * shared assignmentFilter state is blank, and clicking it resets that state to an empty string.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChronicleArchiveAssignmentChip(
    private val assignmentFilter: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // isBlank also treats whitespace-only values such as "  " as unfiltered, so those select
        // this chip too.
        val selected = assignmentFilter.value.isBlank()
        // Selecting this chip clears the assignment filter.
        val onClick = remember(assignmentFilter) { { assignmentFilter.value = "" } }
        val label: @Composable () -> Unit = { Text("すべて") }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = label
        )
    }
}
