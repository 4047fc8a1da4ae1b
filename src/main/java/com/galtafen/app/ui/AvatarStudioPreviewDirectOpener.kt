/*
 * Callable that opens the preview for a fixed, non-null archive by writing it into the shared
 * preview state each time it is invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry

private class AvatarStudioPreviewDirectOpener(
    private val currentArchive: AvatarArchiveEntry,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>
) : () -> Unit {
    override fun invoke() {
        previewArchiveEntry.value = currentArchive
    }
}
