package com.galtafen.app.ui

import com.galtafen.app.data.BoardArchiveMemberEntry

// Item key for the member list: the member's user id.
internal object BoardArchiveMemberKey : (BoardArchiveMemberEntry) -> Any {
    /**
     * The list keys must be unique, so userId must not repeat across members.
     */
    override fun invoke(member: BoardArchiveMemberEntry): Any = member.userId
}
