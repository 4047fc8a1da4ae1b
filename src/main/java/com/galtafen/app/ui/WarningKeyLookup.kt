/*
 * Turns a per-entry key function into an index-based one that returns the Long key for items[p1].
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class WarningKeyLookup(
    private val key: (WarningEntry) -> Long,
    private val items: List<WarningEntry>,
) : Lambda<Long>(1), Function1<Int, Long> {
    override fun invoke(p1: Int): Long {
        return this.key(this.items[p1])
    }
}
