/*
 * Maps a list index to its element's content type through the given function.
 */
package com.galtafen.app.ui

internal class ItemContentTypeLookup<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
