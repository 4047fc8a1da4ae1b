/*
 * Writes an uploaded icon URL into the shared group icon state, so Compose readers of it update.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class GroupIconUploadHandler(
    private val groupIconUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(uploadedUrl: String) {
        groupIconUrl.value = uploadedUrl
    }
}
