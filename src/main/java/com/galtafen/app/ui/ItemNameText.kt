/*
 * Shows a wardrobe item's name on a single line, cut off with an ellipsis when it overflows.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.galtafen.app.data.AvatarWardrobeOwnedItem

@Composable
private fun ItemNameText(item: AvatarWardrobeOwnedItem) {
    Text(item.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
