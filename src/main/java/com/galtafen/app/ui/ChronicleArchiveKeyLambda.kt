package com.galtafen.app.ui

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that index.
class ChronicleArchiveKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // Non-Number arguments throw ClassCastException; fractional numbers are truncated by
        // toInt.
        return invoke((p0 as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
