package com.galtafen.app.ui

/**
 * Turns a per-item content-type function into an index lookup over items.
 */
class ChronicleItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}
