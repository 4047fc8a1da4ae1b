/*
 * Builds a lazy-list item lambda that renders a card with a single-line name field, an add button
 * and a hint line. The draft text lives in a MutableState owned by the caller, so it survives
 * recomposition of this item. Typing writes into that state, and the button reads its current
 * value when pressed.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// List item with the draft name field and the button that adds the crew member.
private fun employeeInputItem(
    employeeDraft: MutableState<String>,
    onAddEmployee: (String) -> Unit,
    shiftState: ShiftUiState,
): @Composable LazyItemScope.() -> Unit = {
    ModuleSurfaceCard {
        OutlinedTextField(
            value = employeeDraft.value,
            onValueChange = { employeeDraft.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true,
        )
        // Fixed 12 dp gap between the name field and the button.
        Spacer(
            modifier = Modifier.height(12.dp),
        )
        // Disabled while the shift state reports a submission in progress, so taps then cannot
        // reach onAddEmployee; the draft is not cleared here.
        Button(
            onClick = {
                onAddEmployee.invoke(employeeDraft.value)
            },
            enabled = !shiftState.isSubmitting,
        ) {
            Text("Add")
        }
        Text(
            text = "まずは英字名で船員を追加できます。属性タグやユーザー紐付け、個別規定は右上の設定から編集できます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
