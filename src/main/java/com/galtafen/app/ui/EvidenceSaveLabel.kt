/*
 * Button label that shows the in-progress save text while busyKey holds this saveKey, and the
 * plain save text otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class EvidenceSaveLabel(
    private val saveKey: String,
    private val busyKey: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading busyKey.value here makes the label recompose whenever the busy key changes.
        Text(if (busyKey.value == saveKey) "保存中..." else "保存")
    }
}
