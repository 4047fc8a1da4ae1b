/*
 * Lays out selectable chips for choosing a transfer target, one for each member of the selected
 * ship except its creator. All chips share one caller-owned nullable user id, so selecting one
 * chip deselects the others, and null means no chip is chosen. If the creator is the only member,
 * no chips are shown.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galtafen.app.data.FleetShip

@Composable
private fun FlowRowScope.TransferTargetChips(
    selectedShip: FleetShip,
    transferTargetUserId: MutableState<Int?>
) {
    selectedShip.members
        .filter { it.userId != selectedShip.createdByUserId }
        .forEach { member ->
            FilterChip(
                selected = transferTargetUserId.value == member.userId,
                onClick = remember(transferTargetUserId, member) {
                    { transferTargetUserId.value = member.userId }
                },
                label = { Text(commandDisplayName(member.displayName, member.username)) }
            )
        }
}
