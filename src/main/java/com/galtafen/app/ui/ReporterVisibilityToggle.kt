/*
 * Stores the reporter-visible flag for one warning under its id, assigning a new map so the state
 * change is observed; any earlier flag for that id is overwritten.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.WarningEntry

internal class ReporterVisibilityToggle(
    private val warning: WarningEntry,
    private val reporterVisibleMap: MutableState<Map<String, Boolean>>,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        reporterVisibleMap.value = reporterVisibleMap.value + (warning.id to visible)
    }
}
