/*
 * Builds a callback that sends null to onEquipItem, unless itemIsEmpty.
 */
package com.galtafen.app.ui

fun equipNoneItemAction(itemIsEmpty: Boolean, onEquipItem: (String?) -> Unit): () -> Unit =
    {
        if (!itemIsEmpty) {
            onEquipItem(null)
        }
    }
