/*
 * Click action that writes a fixed title into the shared assignment filter, which makes that title
 * the active assignment selection.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleArchiveSelectTitleAction(
    private val title: String,
    private val assignmentFilter: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        assignmentFilter.value = title
    }
}
