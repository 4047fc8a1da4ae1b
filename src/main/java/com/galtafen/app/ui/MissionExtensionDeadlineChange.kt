/*
 * Records typed text as this mission's deadline draft for an extension, keyed by mission id.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionEntry

internal class MissionExtensionDeadlineChange(
    private val mission: MissionEntry,
    private val extensionDeadlineDrafts: MutableState<Map<String, String>>,
) : (String) -> Unit {

    override fun invoke(next: String) {
        // Builds a new map because the stored Map is read-only, and drafts for other missions are
        // kept.
        extensionDeadlineDrafts.value = extensionDeadlineDrafts.value + (mission.id to next)
    }

}
