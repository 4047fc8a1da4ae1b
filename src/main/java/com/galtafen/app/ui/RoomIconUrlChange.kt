/*
 * String callback that stores the given URL text unchanged in the icon URL state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class RoomIconUrlChange(
    private val settingsIconUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(url: String) {
        settingsIconUrl.value = url
    }
}
