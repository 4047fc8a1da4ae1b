/*
 * Builds a click callback that passes item.id to onEquipItem, or does nothing when already
 * selected.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarWardrobeOwnedItem

fun equipItemAction(selected: Boolean, onEquipItem: (String?) -> Unit, item: AvatarWardrobeOwnedItem): () -> Unit =
    {
        if (!selected) {
            onEquipItem(item.id)
        }
    }
