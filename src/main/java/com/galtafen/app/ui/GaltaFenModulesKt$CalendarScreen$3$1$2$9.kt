package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Section header whose title depends on whether events are being moved or copied. */
@Composable
internal fun LazyItemScope.CalendarItemHeader(moveCopyMode: MutableState<String>) {
    // Any value other than "move", including an empty string, shows the copy title.
    ModuleSectionHeader(
        if (moveCopyMode.value == "move") "予定を移動" else "予定をコピー",
    )
}
