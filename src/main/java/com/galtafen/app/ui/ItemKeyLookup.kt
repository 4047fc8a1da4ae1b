/*
 * Maps a list index to its element's key through the given function.
 */
package com.galtafen.app.ui

internal class ItemKeyLookup<T>(
    private val key: Function1<T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
