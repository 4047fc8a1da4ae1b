package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Maps a list index to the content type of the item at that index.
class ChronicleArchiveContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // Argument must be a Number; e.g. 2.7 becomes index 2 via toInt.
        return invoke((p0 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
