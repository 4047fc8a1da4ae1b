/*
 * Labels a member by display name, falling back to the username when that name is blank or only
 * whitespace.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary

internal object BridgeRoomTitleMemberLabel : Function1<TalkMemberSummary, CharSequence> {
    override fun invoke(it: TalkMemberSummary): CharSequence = it.displayName.ifBlank { it.username }
}
