/*
 * Draws one FilterChip per fleetRankOptions entry into the caller's FlowRow. A click stores that
 * option's value in inviteRank, and the chip whose value equals the stored string shows as
 * selected.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun FlowRowScope.InviteRankChips(
    inviteRank: MutableState<String>,
) {
    fleetRankOptions.forEach { option ->
        FilterChip(
            selected = inviteRank.value == option.value, onClick = { inviteRank.value = option.value }, label = {
                Text(option.label)
            })
    }
}
