/*
 * Renders the fleet screen's row of command buttons inside a lazy list item, using FlowRow so the
 * buttons wrap onto new lines when they run out of width. Back and Refresh are always shown. The
 * two management buttons appear only when the matching permission flags in the fleet detail are
 * true.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetDetailResponse

internal class FleetCommandButtons(
    private val onBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val fleetDetail: FleetDetailResponse,
    private val onOpenCommand: (String?) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.Content() {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            TextButton(onClick = onBack) { Text("Back") }
            TextButton(onClick = onRefresh) { Text("Refresh") }
            if (fleetDetail.viewer.canManageFleet) {
                // Both permission-gated buttons make the same call, passing null instead of a ship
                // id.
                TextButton(onClick = { onOpenCommand(null) }) { Text("Manage fleet") }
            }
            if (fleetDetail.viewer.canCreateShips) {
                TextButton(onClick = { onOpenCommand(null) }) { Text("Create / assign ship") }
            }
        }
    }
}
