/*
 * Groups the ship policy rules with per-member policies and ship members; the rules default to
 * TalkPolicyRules() and both lists to empty.
 */
package com.galtafen.app.data

data class TalkModerationPolicyResponse(
    val policy: TalkPolicyRules = TalkPolicyRules(),
    val memberPolicies: List<TalkMemberPolicy> = emptyList(),
    val shipMembers: List<TalkMemberSummary> = emptyList()
)
