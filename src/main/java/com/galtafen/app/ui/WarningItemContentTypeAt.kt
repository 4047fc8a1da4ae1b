/*
 * Turns a per-warning-row content-type function into an index-based one by looking up the row in
 * items.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteWarningRow

class WarningItemContentTypeAt(
    private val contentType: (SaluteWarningRow) -> Any?,
    private val items: List<SaluteWarningRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
