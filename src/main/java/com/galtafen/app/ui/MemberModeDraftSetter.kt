/*
 * Stores a per-member mode draft by writing a copied map with that id's entry added or replaced.
 */
package com.galtafen.app.ui

internal class MemberModeDraftSetter(
    private val memberModeDrafts: androidx.compose.runtime.MutableState<Map<Int, String>>,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, mode: String) {
        memberModeDrafts.value = memberModeDrafts.value.toMutableMap().apply { put(id, mode) }
    }
}
