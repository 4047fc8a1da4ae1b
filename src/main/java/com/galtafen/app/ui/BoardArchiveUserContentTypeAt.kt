/*
 * Maps a list index to the content type computed for the item at that position.
 */
package com.galtafen.app.ui

class BoardArchiveUserContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
