/*
 * Turns an item-to-content-type function into an index-based lookup via items.get(index).
 */
package com.galtafen.app.ui

private class EvidenceItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items.get(index))
}
