package com.galtafen.app.ui

import com.galtafen.app.data.SaluteWarningRow

/**
 * Returns a warning row's username, typed as Any for Function1<SaluteWarningRow, Any> callers.
 */
internal object SaluteWarningUsernameSelector : Function1<SaluteWarningRow, Any> {
    override fun invoke(row: SaluteWarningRow): Any {
        return row.username
    }
}
