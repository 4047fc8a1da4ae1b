/*
 * Text-change handler that copies each new value into the caller's employee draft state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EmployeeDraftChangeAction(
    private val employeeDraft: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        employeeDraft.value = it
    }
}
