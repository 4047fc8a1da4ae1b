/*
 * Builds a callback that opens the evidence preview only when the image URL is usable, and
 * otherwise reports an error instead.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.DutyEvidenceReview

private fun EvidenceValidatePreviewAction(
    imageUrl: String?,
    review: DutyEvidenceReview,
    actionError: MutableState<String>,
    actionFeedback: MutableState<String?>,
    previewImageUrl: MutableState<String?>,
    previewReview: MutableState<DutyEvidenceReview?>,
): () -> Unit = {
    if (imageUrl.isNullOrBlank()) {
        // A null or blank URL sets a fixed error message and clears earlier feedback, leaving the
        // preview state unchanged.
        actionError.value = "証跡画像の URL を解決できませんでした。"
        actionFeedback.value = null
    } else {
        previewImageUrl.value = imageUrl
        previewReview.value = review
    }
}
