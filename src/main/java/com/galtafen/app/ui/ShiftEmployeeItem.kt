/*
 * Renders one employee row of a lazy list inside a surface card. The row's employee is picked by
 * index, and the same shiftState and removal callback are shared by every row.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShiftEmployee

internal class ShiftEmployeeItem(
    private val items: List<ShiftEmployee>,
    private val shiftState: ShiftUiState,
    private val onRemoveEmployee: (ShiftEmployee) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here, before any card is composed.
        val employee = items[index]
        ModuleSurfaceCard {
            ShiftEmployeeCardContent(shiftState, employee, onRemoveEmployee)
        }
    }
}
