/*
 * Builds a callback that sends null to onEquipColor, unless colorIsEmpty.
 */
package com.galtafen.app.ui

fun equipNoneColorAction(colorIsEmpty: Boolean, onEquipColor: (String?) -> Unit): () -> Unit =
    {
        if (!colorIsEmpty) {
            onEquipColor(null)
        }
    }
