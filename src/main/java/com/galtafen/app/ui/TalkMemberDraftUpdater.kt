/*
 * Change callback for one member's policy editor: each key/value change stores draft.updated(key,
 * value) as that member's entry in the drafts map.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkPolicyRules

internal class TalkMemberDraftUpdater(
    private val member: TalkMemberSummary,
    private val draft: TalkPolicyRules,
    private val memberDraftsState: MutableState<Map<Int, TalkPolicyRules>>,
) : (String, Boolean) -> Unit {
    override fun invoke(key: String, value: Boolean) {
        // The entry is built from the draft given at construction, not the map's current value; a
        // new map is assigned so the state records the change.
        memberDraftsState.value =
            memberDraftsState.value + (member.userId to draft.updated(key, value))
    }
}
