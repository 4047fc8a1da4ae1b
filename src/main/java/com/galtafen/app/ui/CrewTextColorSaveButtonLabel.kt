/*
 * Button label for a row scope that reads busy on each recomposition, showing the
 * saving-in-progress text while busy is true and the plain save text otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.CrewTextColorSaveButtonLabel(busy: MutableState<Boolean>) {
    Text(if (busy.value) "保存中…" else "保存")
}
