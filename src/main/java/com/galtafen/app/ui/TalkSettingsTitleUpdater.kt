/*
 * Function object that replaces the settings title state with every string passed to it.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkSettingsTitleUpdater(
    private val settingsTitle: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        settingsTitle.value = value
    }
}
