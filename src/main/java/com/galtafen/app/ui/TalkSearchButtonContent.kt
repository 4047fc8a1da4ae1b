package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Search button body: a small spinner while a search runs, otherwise the label.
internal fun talkSearchButtonContent(isSearching: Boolean): @Composable RowScope.() -> Unit = {
    if (isSearching) {
        // The spinner is fixed at 18dp with a 2dp stroke, so it fits the button row in place of
        // the label.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp
        )
    } else {
        Text("検索")
    }
}
