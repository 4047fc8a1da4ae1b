/*
 * Confirm action for the name dialog that always hands the callback a trimmed, non-blank name.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class FavoriteNameDialogConfirm(
    private val onConfirm: (String) -> Unit,
    private val draftDelegate: MutableState<String>,
    private val initialName: String,
) : () -> Unit {
    override fun invoke() {
        onConfirm(
            draftDelegate.value.trim().ifBlank {
                initialName.trim().ifBlank { "お気に入り" }
            },
        )
    }
}
