/*
 * Wraps another message comparator; messages it ranks equal are then ordered by ascending id,
 * giving a deterministic order.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMessage

internal class ThenByIdComparator2(
    private val previousComparator: Comparator<TalkMessage>,
) : Comparator<TalkMessage> {
    override fun compare(a: TalkMessage, b: TalkMessage): Int {
        val previous = previousComparator.compare(a, b)
        if (previous != 0) return previous
        return compareValues(a.id, b.id)
    }
}
