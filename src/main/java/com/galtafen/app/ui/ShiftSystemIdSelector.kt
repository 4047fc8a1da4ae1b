/*
 * Extracts a shift system summary's id, typed as Any.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftSystemSummary

internal object ShiftSystemIdSelector : (ShiftSystemSummary) -> Any {
    override fun invoke(summary: ShiftSystemSummary): Any = summary.id
}
