/*
 * Renders one lazy-list card with a text field and a button for adding a crew member. The typed
 * name lives in a caller-owned MutableState, and the button hands that text to onAddEmployee.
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

/**
 * Being a private extension on LazyItemScope, it can only be called from this file, inside a lazy
 * list item block.
 */
@Composable
private fun LazyItemScope.EmployeeAddCardItem(
    employeeDraft: MutableState<String>,
    shiftState: ShiftUiState,
    onAddEmployee: (String) -> Unit,
) {
    ModuleSurfaceCard {
        OutlinedTextField(
            value = employeeDraft.value,
            onValueChange = { employeeDraft.value = it },
            label = { Text("船員名") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = { onAddEmployee(employeeDraft.value) },
            enabled = !shiftState.isSubmitting,
        ) {
            Text("船員を追加")
        }
        Text(
            text = "まずは英字名で船員を追加できます。属性タグやユーザー紐付け、個別規定は右上の設定から編集できます。",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
