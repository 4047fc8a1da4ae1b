/*
 * Maps a warning entry to its id, for use as an item key function.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry

internal object WarningEntryIdKey : (WarningEntry) -> Any {
    override fun invoke(
        warningEntry: WarningEntry,
    ): Any = warningEntry.id
}
