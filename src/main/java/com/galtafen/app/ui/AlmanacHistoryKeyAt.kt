/*
 * Turns a per-row key function into an index-based one, so a lazy list can key items by row rather
 * than by position.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacHistoryRow

class AlmanacHistoryKeyAt(
    private val key: Function1<AlmanacHistoryRow, Any>,
    private val items: List<AlmanacHistoryRow>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val position: Int = index
        // An index outside the captured list throws, so the count given to the lazy list must
        // match items.size.
        val row: AlmanacHistoryRow = items[position]
        return key.invoke(row)
    }
}
