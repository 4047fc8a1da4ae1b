/*
 * Bundles policy rules, member policies, ship members and reports into one snapshot; lists default
 * to empty.
 */
package com.galtafen.app.data

data class TalkModerationSnapshotResponse(
  val policy: TalkPolicyRules = TalkPolicyRules(),
  val memberPolicies: List<TalkMemberPolicy> = emptyList(),
  val shipMembers: List<TalkMemberSummary> = emptyList(),
  val reports: List<TalkModerationReport> = emptyList(),
)
