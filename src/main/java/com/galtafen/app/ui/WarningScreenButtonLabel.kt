/*
 * Builds the label for a button inside a Row. While the warning state is submitting, it shows a
 * small progress spinner, a gap and a sending text. Otherwise it shows a draft-save caption chosen
 * from the shared entry-type value.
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
internal fun RowScope.WarningScreenButtonLabel(
    warningState: WarningUiState,
    createEntryType: MutableState<String>,
) {
    // The spinner and spacer are drawn only while submitting, so otherwise the row holds just the
    // text.
    if (warningState.isSubmitting) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
    Text(
        if (warningState.isSubmitting) {
            "送信中..."
        } else {
            // Any entry type other than the three listed falls through to the last caption.
            when (createEntryType.value) {
                "captain_report" -> "密告を下書き保存"
                "incident" -> "申告を下書き保存"
                "supplement" -> "補足を下書き保存"
                else -> "異議申し立てを下書き保存"
            }
        },
    )
}
