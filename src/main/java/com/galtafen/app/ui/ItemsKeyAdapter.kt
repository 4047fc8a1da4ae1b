/*
 * Turns a list index into the key computed from that item.
 */
package com.galtafen.app.ui

class ItemsKeyAdapter(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = key(items[it])
}
