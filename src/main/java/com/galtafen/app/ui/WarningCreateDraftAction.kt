/*
 * Turns the create-draft form's state holders into a no-argument callback that submits the current
 * field values and then resets part of the form.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.ZoneId

internal class WarningCreateDraftAction(
    private val onCreateDraft: (String, String, String, String?, String?) -> Unit,
    private val createShipId: MutableState<String>,
    private val createRawContent: MutableState<String>,
    private val createEntryType: MutableState<String>,
    private val createParentWarningId: MutableState<String>,
    private val createIncidentDate: MutableState<String>,
) : () -> Unit {
    /**
     * Submits the draft, then clears the content and, for captain reports, resets the incident date to today.
     */
    override fun invoke() {
        val parentWarningId = createParentWarningId.value
        // Arguments go ship id, content, entry type, parent id, incident date; a blank parent such
        // as "  " becomes null, and the date is passed only for captain_report.
        onCreateDraft(
            createShipId.value,
            createRawContent.value,
            createEntryType.value,
            if (parentWarningId.isBlank()) null else parentWarningId,
            if (createEntryType.value == "captain_report") createIncidentDate.value else null,
        )
        createRawContent.value = ""
        if (createEntryType.value == "captain_report") {
            // Today's date in the Tokyo zone, stored as ISO year-month-day text.
            createIncidentDate.value = LocalDate.now(ZoneId.of("Asia/Tokyo")).toString()
        }
    }
}
