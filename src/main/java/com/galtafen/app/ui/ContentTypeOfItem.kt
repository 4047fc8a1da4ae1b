package com.galtafen.app.ui

// Maps an item index to the content type of the item at that position.
class ContentTypeOfItem(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
