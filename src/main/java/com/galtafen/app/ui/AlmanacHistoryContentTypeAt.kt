/*
 * Turns a per-row content-type function into the index-based form a lazy list asks for, by looking
 * each index up in the captured rows.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacHistoryRow

class AlmanacHistoryContentTypeAt(
    private val contentType: Function1<AlmanacHistoryRow, Any?>,
    private val items: List<AlmanacHistoryRow>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val position: Int = index
        val row: AlmanacHistoryRow = items[position]
        return contentType.invoke(row)
    }
}
