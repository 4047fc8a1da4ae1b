/*
 * Function object returning an audit log entry's id as a nullable value.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AdminAuditLogEntry

internal object AdminAuditLogIdSelector : (AdminAuditLogEntry) -> Any? {
    override fun invoke(
        it: AdminAuditLogEntry,
    ): Any? = it.id
}
