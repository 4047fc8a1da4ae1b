/*
 * Replaces the whole create-text state with the newly typed string.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal fun ShipPrincipleCreateTextChanged(createText: MutableState<String>, it: String) {
    createText.value = it
}
