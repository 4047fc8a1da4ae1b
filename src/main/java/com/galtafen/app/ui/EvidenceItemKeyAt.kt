/*
 * Turns an item-to-key function into an index-based key lookup over items.
 */
package com.galtafen.app.ui

private class EvidenceItemKeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = key(items.get(index))
}
