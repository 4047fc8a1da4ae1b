/*
 * Click action that sets a member's draft to the shared draft. The shared state is read only when
 * the action runs, so edits made after construction are included.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkPolicyRules

internal class TalkMemberInheritAction(
    private val member: TalkMemberSummary,
    private val memberDraftsState: MutableState<Map<Int, TalkPolicyRules>>,
    private val sharedDraftState: MutableState<TalkPolicyRules>,
) : () -> Unit {
    // Copies the current shared draft into this member's draft
    override fun invoke() {
        run {
            // The map is replaced by a copy in which this userId's entry, if any, is overwritten.
            memberDraftsState.value =
                memberDraftsState.value + (member.userId to sharedDraftState.value)
        }
    }
}
