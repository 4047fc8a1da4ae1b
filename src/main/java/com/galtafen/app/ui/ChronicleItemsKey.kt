package com.galtafen.app.ui

/**
 * Maps a list index to the key function's result for that item.
 */
class ChronicleItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(it: Int): Any? {
        return key(items[it])
    }
}
