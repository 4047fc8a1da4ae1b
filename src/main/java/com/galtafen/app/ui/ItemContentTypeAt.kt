/*
 * Adapts an item-based content-type function into an index-based one over a fixed mission list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<MissionEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
