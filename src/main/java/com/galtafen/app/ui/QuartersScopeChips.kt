/*
 * Shows one filter chip per money-visibility scope in a flow row; tapping a chip writes its scope
 * key into the shared state holder, which also marks that chip selected.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class QuartersScopeChips(
    private val moneyVisibilityScope: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Keys are what gets stored in the state; labels are display text only. A state value
        // matching none of these keys leaves every chip unselected.
        val scopes = listOf(
            "ship_captains" to "船長クラスのみ",
            "ship_members" to "この船まで",
            "fleet_members" to "船団全体",
        )
        for ((value, label) in scopes) {
            FilterChip(
                selected = moneyVisibilityScope.value == value,
                onClick = { moneyVisibilityScope.value = value },
                label = { Text(label) },
            )
        }
    }
}
