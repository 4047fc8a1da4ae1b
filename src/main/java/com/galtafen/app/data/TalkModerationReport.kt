/*
 * Holds one report about a room or message, with optional evidence; every field has a default, so
 * any can be absent.
 */
package com.galtafen.app.data

data class TalkModerationReport(
  val id: String = "",
  val roomId: String = "",
  val messageId: String? = null,
  val category: String = "",
  val reason: String = "",
  val contentPreview: String? = null,
  val createdAt: String = "",
  val evidence: TalkModerationReportEvidence? = null,
)
