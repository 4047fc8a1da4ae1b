/*
 * Turns a per-member key function into the index-based key lookup lazy items take, reading from
 * the member list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningFleetMember

class VisibilityKeyByIndex(
    private val key: (WarningFleetMember) -> Any,
    private val items: List<WarningFleetMember>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
