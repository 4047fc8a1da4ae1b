/*
 * Click callback object that, when invoked, sets the preview state to the archive entry it was
 * built with, replacing any entry already shown.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry

private class OpenArchivePreview(
    private val currentArchive: AvatarArchiveEntry,
    private val previewArchiveEntryState: MutableState<AvatarArchiveEntry?>,
) : () -> Unit {
    override fun invoke() {
        previewArchiveEntryState.value = currentArchive
    }
}
