/*
 * Returns each archive entry's id, for use as a key selector function.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AvatarArchiveEntry

internal data object ArchiveEntryKeySelector : Function1<AvatarArchiveEntry, Any?> {
    override fun invoke(entry: AvatarArchiveEntry): Any? {
        return entry.id
    }
}
