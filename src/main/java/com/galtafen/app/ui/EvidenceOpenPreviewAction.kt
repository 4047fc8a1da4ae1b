/*
 * Builds a callback that opens an evidence preview by writing the image URL and its review into
 * state the caller owns.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.DutyEvidenceReview

private fun EvidenceOpenPreviewAction(
    imageUrl: String,
    review: DutyEvidenceReview,
    previewImageUrl: MutableState<String?>,
    previewReview: MutableState<DutyEvidenceReview?>,
): () -> Unit = {
    previewImageUrl.value = imageUrl
    previewReview.value = review
}
