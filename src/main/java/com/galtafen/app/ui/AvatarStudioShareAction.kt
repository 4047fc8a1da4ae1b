/*
 * Binds one archive entry to a share callback and exposes it as a no-argument () -> Unit handler.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarArchiveEntry

private class AvatarStudioShareAction(
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val currentArchive: AvatarArchiveEntry
) : () -> Unit {
    override fun invoke() {
        requestArchiveShare(currentArchive)
    }
}
