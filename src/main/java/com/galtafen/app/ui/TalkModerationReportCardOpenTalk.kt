/*
 * Click handler that opens the report's room and passes its message id only when that id is
 * present and not blank.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkModerationReport

internal class TalkModerationReportCardOpenTalk(
    private val onOpenTalk: (roomId: String, messageSequence: String?) -> Unit,
    private val report: TalkModerationReport,
) : () -> Unit {
    override fun invoke() {
        onOpenTalk(report.roomId, report.messageId?.takeIf { it.isNotBlank() })
    }
}
