/*
 * Maps each member to its userId, returned through an Any-typed selector.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary

internal object TalkMemberIdSelector : (TalkMemberSummary) -> Any {
    override fun invoke(member: TalkMemberSummary): Int = member.userId
}
