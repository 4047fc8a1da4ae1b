/*
 * Builds the contents of the submit button's row: a small spinner and a gap while
 * shiftState.isSubmitting is true, then the fixed label text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ShiftListSubmitLabel(shiftState: ShiftUiState) {
    if (shiftState.isSubmitting) {
        CircularProgressIndicator(
            modifier = Modifier.width(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
        // The spacer keeps the spinner off the text and disappears together with it.
        Spacer(Modifier.width(10.dp))
    }
    Text("当直表を作成")
}
