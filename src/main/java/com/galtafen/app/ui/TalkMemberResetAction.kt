/*
 * Click action that passes only the member's userId to onResetMemberPolicy; no draft is sent.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkMemberSummary

internal class TalkMemberResetAction(
    private val onResetMemberPolicy: (Int) -> Unit,
    private val member: TalkMemberSummary,
) : () -> Unit {
    override fun invoke() {
        onResetMemberPolicy(member.userId)
    }
}
