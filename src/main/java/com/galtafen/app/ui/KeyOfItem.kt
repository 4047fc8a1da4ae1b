package com.galtafen.app.ui

// Maps an item index to the key of the item at that position.
class KeyOfItem(
    private val key: Function1<Any?, Any>,
    private val items: List<*>,
) : Function1<Int, Any> {
    /**
     * Keys must be unique across items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
