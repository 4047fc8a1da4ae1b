/*
 * Writes the uploaded URL into the held icon-URL state, replacing any earlier value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkScreenRoomIconUploadHandler(
    private val settingsIconUrl: MutableState<String>
) : (String) -> Unit {
    override fun invoke(uploadedUrl: String) {
    settingsIconUrl.value = uploadedUrl
    }
}
