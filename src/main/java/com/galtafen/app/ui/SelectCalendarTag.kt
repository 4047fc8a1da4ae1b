/*
 * A no-argument callback bound to one tag. Invoking it stores that tag's id as the shared selected
 * id, replacing any earlier selection.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarTag

private class SelectCalendarTag(
    private val tag: CalendarTag,
    private val selectedTagId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedTagId.value = tag.id
    }
}
