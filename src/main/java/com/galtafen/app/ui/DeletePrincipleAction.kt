/*
 * Passes the id of the principle it holds to the delete callback when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShipPrincipleEntry

internal class DeletePrincipleAction(
    private val onDeletePrinciple: (String) -> Unit,
    private val principle: ShipPrincipleEntry
) {
    operator fun invoke() {
        onDeletePrinciple(principle.id)
    }
}
