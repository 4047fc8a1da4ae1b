/*
 * Builds a new map with this principle's draft replaced and assigns it, so the state change
 * reaches everything observing the drafts.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal fun ShipPrincipleOathChanged(
    principle: ShipPrincipleEntry,
    oathDrafts: MutableState<Map<String, String>>,
    next: String
) {
    oathDrafts.value = oathDrafts.value + (principle.id to next)
}
