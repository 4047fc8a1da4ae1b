/*
 * Orders talk messages by ascending createdAt; compareValues places nulls first.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMessage

internal class TalkMessageCreatedAtComparator : Comparator<TalkMessage> {
    override fun compare(a: TalkMessage, b: TalkMessage): Int = compareValues(a.createdAt, b.createdAt)
}
