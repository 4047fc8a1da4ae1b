/*
 * Binds one archive entry to the share callback, giving a no-argument action that suits an onClick
 * handler.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarArchiveEntry

internal class ArchiveShareAction(
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val currentArchive: AvatarArchiveEntry,
) : Function0<Unit> {
    override fun invoke() { requestArchiveShare(currentArchive) }
}
