/*
 * Callable that writes an optional archive into the shared preview state; when the archive is
 * null, invoking it does nothing and any current preview stays open.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry

private class AvatarStudioPreviewOpener(
    private val currentArchive: AvatarArchiveEntry?,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>
) : () -> Unit {
    override fun invoke() {
        currentArchive?.let { candidateArchive ->
            previewArchiveEntry.value = candidateArchive
        }
    }
}
