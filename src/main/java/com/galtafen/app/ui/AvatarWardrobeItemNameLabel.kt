/*
 * Renders an owned item's name on a single line, ending long names with an ellipsis.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.AvatarWardrobeOwnedItem

@Composable
private fun AvatarWardrobeItemNameLabel(item: AvatarWardrobeOwnedItem) {
    Text(
        text = item.name,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
