/*
 * A click handler that adds a shift tag to the shared selection or removes it, replacing the list
 * so that observers recompose.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ShiftTagToggleLambda(
    private val tag: String,
    private val assignmentTargetShiftTags: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        // `minus` removes only the first matching element and `plus` appends to the end. For
        // example, toggling "C" on ["A","B"] gives ["A","B","C"], and toggling "A" gives ["B"].
        assignmentTargetShiftTags.value = if (assignmentTargetShiftTags.value.contains(element = tag)) {
            assignmentTargetShiftTags.value.minus(element = tag)
        } else {
            assignmentTargetShiftTags.value.plus(element = tag)
        }
    }
}
