/*
 * Turns a per-entry content-type function into an index-based one over the held items list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class WarningContentTypeLookup(
    private val contentType: (WarningEntry) -> Any?,
    private val items: List<WarningEntry>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // A p1 outside the bounds of items throws IndexOutOfBoundsException.
        return this.contentType(this.items[p1])
    }
}
