/*
 * Sends the principle id and its current draft to onSubmitOath, passing an empty string when no
 * draft exists for that id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry

internal fun ShipPrincipleOathSubmit(
    principle: ShipPrincipleEntry,
    oathDrafts: MutableState<Map<String, String>>,
    onSubmitOath: (String, String) -> Unit
) {
    onSubmitOath(principle.id, oathDrafts.value[principle.id].orEmpty())
}
