/*
 * Picks the submit button text: the move label only when the mode is exactly "move", otherwise the
 * copy label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.CalendarScreenMoveCopyButtonLabel(
    moveCopyMode: MutableState<String>,
) {
    Text(if (moveCopyMode.value == "move") "移動する" else "コピーする")
}
