/*
 * Turns a per-member key selector into an index-based key lookup for a lazy list.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionMember

class MemberItemKey(
    private val keySelector: (MissionMember) -> Any,
    private val items: List<MissionMember>
) : (Int) -> Any {
    override fun invoke(argument: Int): Any {
        val item = items[argument]

        return keySelector(item)
    }
}
