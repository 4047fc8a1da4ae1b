/*
 * Turns a click into a call to onDuplicateSystem with the duplicate title and target month read at
 * click time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class DuplicateSystemAction(
    private val onDuplicateSystem: (String, String) -> Unit,
    private val duplicateTitle: MutableState<String>,
    private val duplicateTargetMonth: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onDuplicateSystem(
            duplicateTitle.value,
            duplicateTargetMonth.value,
        )
    }
}
