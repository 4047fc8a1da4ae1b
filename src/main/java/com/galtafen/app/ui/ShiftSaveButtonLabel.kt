/*
 * Shows the save button text: one label when no shift id is set, and another while a shift is
 * being edited.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.ShiftSaveButtonLabel(
    editingShiftId: MutableState<String?>,
) {
    Text(if (editingShiftId.value == null) "勤務を登録" else "勤務時間を更新")
}
