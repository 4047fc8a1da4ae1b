/*
 * Writes each Boolean it receives into the highlight-mentions-only settings state, replacing the
 * previous value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkSettingsMentionsOnlyUpdater(
    private val settingsHighlightMentionsOnly: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override operator fun invoke(value: Boolean) {
        settingsHighlightMentionsOnly.value = value
    }
}
