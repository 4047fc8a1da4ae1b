package com.galtafen.app.ui

import com.galtafen.app.data.AdminAuditLogEntry

// Maps a lazy list index to the content type of the entry at that position.
class AdminConsoleLogsItemContentType(
    private val contentType: Function1<AdminAuditLogEntry, Any?>,
    private val items: List<AdminAuditLogEntry>,
) : (Int) -> Any? {
    /**
     * The index must be within the bounds of items, otherwise get throws before contentType runs.
     */
    override fun invoke(
        index: Int,
    ): Any? = contentType(items.get(index = index))
}
