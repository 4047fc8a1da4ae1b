/*
 * Text-field setter that keeps only the first 80 characters of each input in the draft state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class FavoriteNameDialogDraftSetter(
    private val draftDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        draftDelegate.value = value.take(80)
    }
}
