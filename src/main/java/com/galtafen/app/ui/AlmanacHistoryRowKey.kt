/*
 * Returns each history row's id as its lazy-list key; Compose requires these keys to be unique
 * within one list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacHistoryRow

internal object AlmanacHistoryRowKey : Function1<AlmanacHistoryRow, Any> {
    override fun invoke(item: AlmanacHistoryRow): Any {
        val row: AlmanacHistoryRow = item
        return row.id
    }
}
