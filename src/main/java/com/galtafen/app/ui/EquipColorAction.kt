/*
 * Builds a click callback that passes item.id to onEquipColor, or does nothing when already
 * selected.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarWardrobeOwnedItem

fun equipColorAction(selected: Boolean, onEquipColor: (String?) -> Unit, item: AvatarWardrobeOwnedItem): () -> Unit =
    {
        if (!selected) {
            onEquipColor(item.id)
        }
    }
