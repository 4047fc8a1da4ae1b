/*
 * Turns an item-based key function into an index-based lookup over missions.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<MissionEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
