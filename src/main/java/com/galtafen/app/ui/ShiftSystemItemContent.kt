/*
 * Draws one lazy-list item: an error-coloured button that, when clicked, stages every shift of the
 * given system for clearing through ClearPendingShiftsAction.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.ShiftSystemDetail

/**
 * The two MutableState holders come from the caller and are only passed through to the click
 * handler, which writes the staged ids and label into them.
 */
internal class ShiftSystemItemContent(
    private val shiftState: ShiftUiState,
    private val system: ShiftSystemDetail,
    private val pendingClearShiftIds: MutableState<List<String>>,
    private val pendingClearLabel: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Disabled while shiftState.isSubmitting is true, so a clear cannot be staged during a
        // running request.
        Button(
            onClick = ClearPendingShiftsAction(system, pendingClearShiftIds, pendingClearLabel),
            enabled = !shiftState.isSubmitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error
            ),
            content = { Text("勤務をすべてクリア") }
        )
    }
}
