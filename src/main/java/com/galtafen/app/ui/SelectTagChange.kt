/*
 * A no-argument callback bound to one tag; each call writes that tag's id into the shared
 * selected-tag state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.CalendarTag

internal class SelectTagChange(
    private val tag: CalendarTag,
    private val selectedTagId: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setSelectedTagId(
            selectedTagId = selectedTagId,
            value = tag.id
        )
    }
}
