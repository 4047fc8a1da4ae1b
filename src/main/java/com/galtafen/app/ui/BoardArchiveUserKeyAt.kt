/*
 * Maps a list index to the key that the supplied function computes for that item.
 */
package com.galtafen.app.ui

class BoardArchiveUserKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}
