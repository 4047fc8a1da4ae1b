package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * An emptied filter means refresh passes null, so no sender filtering is applied.
 */
private class ClearUsernameFilter(
    private val username: String,
    private val fromUserFilterState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Selecting the user that is already filtered clears the filter.
        fromUserFilterState.value =
            if (fromUserFilterState.value == username) "" else username
    }
}
