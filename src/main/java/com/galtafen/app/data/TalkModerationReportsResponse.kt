/*
 * Wraps a list of reports, which stays empty when none are given.
 */
package com.galtafen.app.data

data class TalkModerationReportsResponse(
  val reports: List<TalkModerationReport> = emptyList(),
)
