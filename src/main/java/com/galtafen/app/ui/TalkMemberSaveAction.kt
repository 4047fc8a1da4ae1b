/*
 * Click action that sends the member's userId and the draft captured at construction to
 * onSaveMemberPolicy, so later edits need a new instance.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkPolicyRules

internal class TalkMemberSaveAction(
    private val onSaveMemberPolicy: (Int, TalkPolicyRules) -> Unit,
    private val member: TalkMemberSummary,
    private val draft: TalkPolicyRules,
) : () -> Unit {
    override fun invoke() {
        onSaveMemberPolicy(member.userId, draft)
    }
}
