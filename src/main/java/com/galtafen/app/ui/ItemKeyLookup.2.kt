/*
 * Maps a list index to key(items[index]); an out-of-range index throws.
 */
package com.galtafen.app.ui

private class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
