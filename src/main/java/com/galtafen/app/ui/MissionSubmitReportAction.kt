/*
 * Handles a click by submitting this mission's report draft through the callback and then blanking
 * the draft.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

internal class MissionSubmitReportAction(
    private val onSubmitReport: (String, String) -> Unit,
    private val mission: MissionEntry,
    private val reportDrafts: MutableState<Map<String, String>>,
) : () -> Unit {

    override fun invoke() {
        // A mission with no draft submits an empty string.
        onSubmitReport(mission.id, reportDrafts.value[mission.id].orEmpty())
        // The draft is reset to an empty string after the callback returns, not removed.
        reportDrafts.value = reportDrafts.value + (mission.id to "")
    }

}
