/*
 * Share click handler: passes imageUrl and shareKey to requestShare, or posts an error when no
 * usable URL exists.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ShareImageAction(
    private val imageUrl: String?,
    private val requestShare: (String, String) -> Unit,
    private val shareKey: String,
    private val actionError: MutableState<String?>,
    private val actionFeedback: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Null, empty or blank URLs set the error and clear earlier feedback, so only the error
        // shows.
        if (imageUrl.isNullOrBlank()) {
            actionError.value = "証跡画像の URL を解決できませんでした。"
            actionFeedback.value = null
        } else {
            requestShare(imageUrl, shareKey)
        }
    }
}
