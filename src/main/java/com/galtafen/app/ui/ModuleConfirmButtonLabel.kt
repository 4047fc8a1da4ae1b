/*
 * Shows a fixed in-progress text in place of confirmLabel while isBusy is true, as row content.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ModuleConfirmButtonLabel(
    isBusy: Boolean,
    confirmLabel: String
) {
    Text(if (isBusy) "処理中..." else confirmLabel)
}
