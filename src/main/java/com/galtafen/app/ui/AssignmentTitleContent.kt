/*
 * Composable function object that renders the captured assignment's title as a single Text.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ChronicleAssignment

private class AssignmentTitleContent(
    private val assignment: ChronicleAssignment,
) {
    @Composable
    operator fun invoke() {
        Text(assignment.title)
    }
}
