/*
 * Binds one archive entry to a download callback so it can be passed wherever a no-argument () ->
 * Unit handler is expected.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarArchiveEntry

private class AvatarStudioArchiveDownloadAction(
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val currentArchive: AvatarArchiveEntry
) : () -> Unit {
    override fun invoke() {
        requestArchiveDownload(currentArchive)
    }
}
