package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ShowScheduleTitlesToggle(
    private val onLoadScheduleTitles: () -> Unit,
    private val showScheduleTitles: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        showScheduleTitles.value = show
        // Titles are loaded only when the section is opened
        if (show) {
            // Runs on every open; closing does not clear loaded titles.
            onLoadScheduleTitles()
        }
    }
}
