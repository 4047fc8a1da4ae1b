package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class CreateTagAction(
    private val onCreateTag: (String, String) -> Unit,
    private val newTagNameDelegate: MutableState<String>,
    private val newTagColorDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Passes the current name and color unchanged, even when the name is blank.
        onCreateTag(newTagNameDelegate.value, newTagColorDelegate.value)
        // Only the name is cleared; the chosen color is kept for the next tag.
        newTagNameDelegate.value = ""
    }
}
