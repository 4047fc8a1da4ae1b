/*
 * Change handler that overwrites the shared recipient state with each new text value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SaluteRecipientChange(
    private val recipient: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        recipient.value = it
    }
}
