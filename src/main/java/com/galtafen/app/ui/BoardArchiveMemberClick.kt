/*
 * A click handler that calls onOpenUser with the captured member's userId when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BoardArchiveMemberEntry

internal class BoardArchiveMemberClick(
    private val onOpenUser: (Int) -> Unit,
    private val member: BoardArchiveMemberEntry,
) : () -> Unit {
    override fun invoke() {
        onOpenUser(member.userId)
    }
}
