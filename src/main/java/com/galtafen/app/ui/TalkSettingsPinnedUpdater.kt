/*
 * Writes each received Boolean into the pinned settings state, so Compose observers see the new
 * value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkSettingsPinnedUpdater(
    private val settingsPinned: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override operator fun invoke(value: Boolean) {
        settingsPinned.value = value
    }
}
