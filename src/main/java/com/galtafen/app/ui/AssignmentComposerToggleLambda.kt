/*
 * A click handler that flips the shared open flag for the assignment composer each time it is
 * called.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class AssignmentComposerToggleLambda(
    private val assignmentComposerOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        assignmentComposerOpen.value = !assignmentComposerOpen.value
    }
}
