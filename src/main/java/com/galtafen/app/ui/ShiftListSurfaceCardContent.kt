/*
 * Builds the body of the shift-system creation card. Two single-line fields edit the title and
 * month drafts, a hint line follows, and a button submits both drafts and then collapses the form.
 * The drafts and the expanded flag are MutableState objects owned by the caller, so the typed text
 * survives recomposition and is read when the button is clicked.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ShiftListSurfaceCardContent(
    draftTitle: MutableState<String>,
    draftMonth: MutableState<String>,
    onCreateSystem: (String, String) -> Unit,
    isCreateExpanded: MutableState<Boolean>,
    shiftState: ShiftUiState,
) {
    // Remembered per state object, so the field keeps the same callback across recompositions.
    val onTitleChange = remember(draftTitle) { { value: String -> draftTitle.value = value } }
    OutlinedTextField(
        value = draftTitle.value,
        onValueChange = onTitleChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text("タイトル") },
    )
    Spacer(modifier = Modifier.height(10.dp))
    val onMonthChange = remember(draftMonth) { { value: String -> draftMonth.value = value } }
    OutlinedTextField(
        value = draftMonth.value,
        onValueChange = onMonthChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text("対象月 (YYYY-MM)") },
    )
    Text(
        text = "当直表は 1 カード = 1 か月です。同じ船で同じ月のカードは 1 つだけ作れます。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The drafts are read inside the lambda when it runs, so the latest typed text is sent rather
    // than the text at composition time.
    val createSystem = remember(onCreateSystem, draftTitle, draftMonth, isCreateExpanded) {
        {
            onCreateSystem(draftTitle.value, draftMonth.value)
            // Collapses right after handing the drafts off, without waiting for any submission
            // result.
            isCreateExpanded.value = false
        }
    }
    // Disabled while isSubmitting is true so that repeated taps cannot start a second create; the
    // label switches to the in-progress text.
    Button(
        enabled = !shiftState.isSubmitting,
        onClick = createSystem,
    ) {
        Text(if (shiftState.isSubmitting) "作成中…" else "作成")
    }
}
