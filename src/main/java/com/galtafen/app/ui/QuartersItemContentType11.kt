/*
 * Applies contentType to the item at a list index; an index outside items throws
 * IndexOutOfBoundsException.
 */
package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

class QuartersItemContentType11(private val contentType: ((Any?) -> Any?), private val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    public final override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
