/*
 * Renders the save button's label, switching to the in-progress text only while busyKey equals
 * this button's saveKey.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class SaveButtonLabel(
    private val saveKey: String,
    private val busyKey: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Reading busyKey.value here makes the label recompose when the key changes.
        Text(
            if (busyKey.value == saveKey) "保存中..." else "保存",
        )
    }
}
