/*
 * Renders a filter chip for the ship at index, shown as selected when its id equals createShipId.
 * Clicking it writes that id, so one shared state drives selection across all ship chips.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningShip

@Composable
internal fun LazyItemScope.WarningShipItemContent(
    items: List<WarningShip>,
    index: Int,
    createShipId: MutableState<String>,
) {
    val ship = items[index]
    FilterChip(
        selected = createShipId.value == ship.id,
        onClick = { createShipId.value = ship.id },
        label = { Text(ship.name) },
    )
}
