/*
 * Renders a full-width button that flips the shared isCreateExpanded state, and
 * ShiftListCreateSubmit sets that same state back to false after a valid submit.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.ShiftListCreateButton(isCreateExpanded: MutableState<Boolean>) {
    Button(
        onClick = { isCreateExpanded.value = !isCreateExpanded.value },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Reading the state here makes the label recompose whenever the flag changes.
        Text(if (isCreateExpanded.value) "新規作成を閉じる −" else "+ 新規作成")
    }
}
