/*
 * Click action that passes a non-blank image URL and shareKey to requestShare; otherwise it sets
 * an error message and clears any feedback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class EvidenceShareAction(
    private val imageUrl: String?,
    private val requestShare: (String, String) -> Unit,
    private val shareKey: String,
    private val actionError: MutableState<String?>,
    private val actionFeedback: MutableState<String?>,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // Null, empty and whitespace-only URLs all reach the error branch instead of calling
        // requestShare.
        imageUrl?.takeIf { it.isNotBlank() }?.let { requestShare(it, shareKey) }
            ?: run {
                actionError.value = "証跡画像の URL を解決できませんでした。"
                actionFeedback.value = null
            }
    }
}
