/*
 * Adds two filter chips, each as its own lazy list item, that switch the shared material
 * visibility scope between the literal strings ship and fleet.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

internal class ChronicleVisibilityScopeChips(
    private val materialVisibilityScope: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // A chip shows as selected only on an exact string match, so any other scope value leaves
        // both chips unselected.
        listScope.item {
            FilterChip(
                        selected = materialVisibilityScope.value == "ship",
                        onClick = { materialVisibilityScope.value = "ship" },
                        label = { Text("自分の船") }
                    )
        }
        listScope.item {
                    FilterChip(
                        selected = materialVisibilityScope.value == "fleet",
                        onClick = { materialVisibilityScope.value = "fleet" },
                        label = { Text("全艦隊") }
                    )
                }
    }

}
