/*
 * Supplies the content of the almanac question button as a RowScope extension, so its items sit
 * side by side inside the button's row. While isAiSearching is true, a small spinner and a gap
 * come before the searching text; otherwise only the ask text appears.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Label of the almanac question button, with a spinner while the search runs. */
@Composable
internal fun RowScope.CalendarScreenButtonLabel(
    almanacState: AlmanacUiState,
) {
    if (almanacState.isAiSearching) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 2.dp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // The gap exists only together with the spinner, so the idle label has no leading space.
        Spacer(modifier = Modifier.width(8.dp))
    }
    // The same flag drives the spinner and the text, so both switch at once.
    Text(text = if (almanacState.isAiSearching) "検索中..." else "質問する")
}
