/*
 * Shows one full-width button in a lazy list item that flips the caller-owned expanded flag on
 * each click. The form's submit action also writes this state, so the label here follows changes
 * from either side.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun LazyItemScope.AlmanacCreateToggleItem(isCreateExpandedState: MutableState<Boolean>) {
    var isCreateExpanded by isCreateExpandedState

    // 【航海暦の新規作成】ボタン
    val onToggleCreate = {
        isCreateExpanded = !isCreateExpanded
    }
    Button(
        onClick = onToggleCreate,
        modifier = Modifier.fillMaxWidth().testTag("almanac-create-toggle")
    ) {
        // The label tracks the current flag: "−" while the form is expanded, "+" while it is
        // collapsed.
        Text(
            if (isCreateExpanded) {
                "航海暦の新規作成 −"
            } else {
                "航海暦を新規作成 +"
            }
        )
    }
}
