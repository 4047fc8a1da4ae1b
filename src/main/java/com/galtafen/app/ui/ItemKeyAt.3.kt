/*
 * Turns a per-item key function into a lookup by index over a fixed list; an index out of range
 * throws.
 */
package com.galtafen.app.ui

class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
