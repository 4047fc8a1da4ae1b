/*
 * A function object that stores each received Boolean in the shared inlineTimeZoneExpanded state,
 * replacing its previous value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetInlineTimeZoneExpanded(
    private val inlineTimeZoneExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        inlineTimeZoneExpanded.value = expanded
    }
}
