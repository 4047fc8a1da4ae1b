/*
 * Adapts a per-member content-type function to the index-based form a lazy list expects.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionMember

class MemberContentType(
    private val contentType: (MissionMember) -> Any?,
    private val items: List<MissionMember>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
