/*
 * Supplies the top bar's row actions: a review button shown only when the payload allows it,
 * followed by a refresh icon.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ShipPrinciplesPayload

class ShipPrinciplesTopBarActions(
    private val payload: ShipPrinciplesPayload?,
    private val onOpenReview: () -> Unit,
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // Only captain-class viewers get the review entry point
        if (payload?.viewer?.isCaptainClass == true) {
            TextButton(
                onClick = onOpenReview,
                content = { Text("宣誓ログ") }
            )
        }
        // Refresh is drawn whatever the payload, so it can still be tapped after a failed or
        // unfinished load.
        IconButton(onClick = onRefresh, content = { Icon(Icons.Filled.Refresh, contentDescription = null) })
    }
}
