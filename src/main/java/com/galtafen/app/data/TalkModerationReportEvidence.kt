/*
 * Groups a report's evidence: author and room names, an AI review flag and summary, a screenshot
 * link, and attachment lists.
 */
package com.galtafen.app.data

data class TalkModerationReportEvidence(
  val authorName: String? = null,
  val roomTitle: String? = null,
  val aiReviewed: Boolean = false,
  val aiSummary: String? = null,
  val screenshotUrl: String? = null,
  val aiSkipped: List<TalkModerationSkippedAttachment> = emptyList(),
  val attachments: List<TalkModerationAttachmentEvidence> = emptyList(),
)
