/*
 * Shows one owned wardrobe item's name on a single line, ending in an ellipsis when it is too
 * long.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import com.galtafen.app.data.AvatarWardrobeOwnedItem

@Composable
internal fun AvatarWardrobeSlotItemName(item: AvatarWardrobeOwnedItem) {
    Text(item.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
