/*
 * Click handler that passes the current employee draft to onAddEmployee and then empties the
 * draft.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class AddEmployeeAction(
    private val onAddEmployee: (String) -> Unit,
    private val employeeDraft: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onAddEmployee(employeeDraft.value)
        // The reset runs after the callback, so onAddEmployee receives the typed text. An empty
        // draft is still passed on.
        employeeDraft.value = ""
    }
}
