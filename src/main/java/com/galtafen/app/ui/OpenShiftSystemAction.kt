/*
 * Wraps a summary and an open callback, so that invoking it opens that system by its id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftSystemSummary

internal class OpenShiftSystemAction(
    private val onOpenSystem: (String) -> Unit,
    private val system: ShiftSystemSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenSystem(system.id)
    }
}
