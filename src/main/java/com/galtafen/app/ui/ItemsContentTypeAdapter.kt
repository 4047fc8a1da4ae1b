/*
 * Turns a list index into the content type of the item there.
 */
package com.galtafen.app.ui

class ItemsContentTypeAdapter(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
