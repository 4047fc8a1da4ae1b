/*
 * Row content for a fold toggle whose label is read from the expanded state passed in.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun FoldToggleLabel(expanded: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    Text(if (expanded.value) "閉じる" else "開く")
}
