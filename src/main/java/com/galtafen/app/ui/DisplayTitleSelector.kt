/*
 * Chooses the title shown for a talk member: the display name, or the username when that name is
 * blank.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary

private object DisplayTitleSelector : (TalkMemberSummary) -> CharSequence {
    override fun invoke(participant: TalkMemberSummary): CharSequence =
        participant.displayName.takeIf { it.isNotBlank() } ?: participant.username
}
