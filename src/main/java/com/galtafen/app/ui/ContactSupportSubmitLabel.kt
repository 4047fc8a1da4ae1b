/*
 * Draws the submit button's content from isSubmitting: while it is true, a small spinner and a
 * spacer come before in-progress text; otherwise only the send text appears.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ContactSupportSubmitLabel(isSubmitting: MutableState<Boolean>) {
    // Reading isSubmitting.value here subscribes this composable, so it recomposes whenever the
    // flag flips.
    if (isSubmitting.value) {
        // Uses onPrimary, the scheme color meant for content over the primary color, for the 18 dp
        // spinner.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(12.dp))
    }
    Text(if (isSubmitting.value) "送信中..." else "伝令を送る")
}
