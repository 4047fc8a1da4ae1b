package com.galtafen.app.ui

import com.galtafen.app.data.AdminAuditLogEntry

// Maps a lazy list index to the key of the entry at that position.
class AdminConsoleLogsItemKey(
    private val key: Function1<AdminAuditLogEntry, Any?>,
    private val items: List<AdminAuditLogEntry>,
) : (Int) -> Any? {
    /**
     * The index must be within the bounds of items, otherwise get throws.
     */
    override fun invoke(
        index: Int,
    ): Any? = key(items.get(index = index))
}
