/*
 * Shows a section header titled for moving when the shared mode string is exactly "move", and for
 * copying otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class MoveCopyModeHeader(
    private val moveCopyModeState: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ModuleSectionHeader(title = if (moveCopyModeState.value == "move") "予定を移動" else "予定をコピー")
    }
}
