/*
 * Click callback that sets the preview state to its captured archive entry, if there is one.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry

private class OpenArchivePreviewIfPresent(
    private val currentArchive: AvatarArchiveEntry?,
    private val previewArchiveEntryState: MutableState<AvatarArchiveEntry?>,
) : () -> Unit {
    override fun invoke() {
        // With a null entry the existing preview value stays as it is and is not cleared.
        currentArchive?.let { previewArchiveEntryState.value = it }
    }
}
