/*
 * Names a skipped attachment by an optional index and an optional reason.
 */
package com.galtafen.app.data

data class TalkModerationSkippedAttachment(
  val attachmentIndex: Int? = null,
  val reason: String? = null,
)
