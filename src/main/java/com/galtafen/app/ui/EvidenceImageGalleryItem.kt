/*
 * Renders one evidence image card: it resolves the item's URL against the server, shows a cropped
 * thumbnail or a placeholder, and offers preview, original-size, save and share actions, followed
 * by the matching review's status badge and reason. All shared state lives in MutableState holders
 * passed in by the caller. Tapping the thumbnail or the original-size button writes
 * previewImageUrl and previewReview. Save and share first clear actionError and actionFeedback,
 * then hand the caller a per-image key. busyKey is only read here: it disables both buttons and
 * picks the in-progress label.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtafen.app.data.DutyEvidenceReview

/**
 * index must lie within items, because the URL is read with items[index], which throws when it is
 * out of range.
 */
@Composable
internal fun LazyItemScope.EvidenceImageGalleryItem(
    items: List<String>,
    serverUrl: String,
    evidenceReviews: List<DutyEvidenceReview>,
    previewImageUrl: MutableState<String?>,
    previewReview: MutableState<DutyEvidenceReview?>,
    actionError: MutableState<String?>,
    actionFeedback: MutableState<String?>,
    requestSave: (String, String) -> Unit,
    requestShare: (String, String) -> Unit,
    busyKey: MutableState<String?>,
    index: Int,
) {
    val url = items[index]
    // Keyed on serverUrl and url, so resolution reruns only when either changes. A null result
    // disables the thumbnail tap and the original-size button.
    val resolved = remember(serverUrl, url) { resolveModuleAbsoluteUrl(serverUrl, url) }
    // Matches on the raw url rather than the resolved one. With duplicates the first review wins,
    // and when there is no match the badge and reason are hidden.
    val review = evidenceReviews.firstOrNull { it.url == url }
    // Keys combine the action and the image, so url "a.jpg" gives "save:a.jpg" and "share:a.jpg".
    // Only the card and button whose key equals busyKey show the in-progress label.
    val saveKey = "save:$url"
    val shareKey = "share:$url"
    // The lambda is remembered so that clickable gets a stable instance. Its keys include review
    // and the state holders, so it is rebuilt whenever what it writes changes.
    val openPreview: () -> Unit =
        remember(
            previewImageUrl,
            resolved,
            previewReview,
            review,
        ) {
            {
                previewImageUrl.value = resolved
                previewReview.value = review
            }
        }
    Column(
        modifier = Modifier.width(148.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(128.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color(0xFF122130))
                    .clickable(enabled = resolved != null, onClick = openPreview),
            contentAlignment = Alignment.Center,
        ) {
            // When resolved is null, no image request is made and the placeholder text is shown
            // instead.
            if (resolved != null) {
                AsyncImage(
                    model = resolved,
                    contentDescription = "証跡画像",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Text(
                    text = "画像なし",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Unlike openPreview, this also clears any previous error and feedback message before
            // opening the preview.
            val openOriginal: () -> Unit =
                remember(
                    resolved,
                    actionError,
                    actionFeedback,
                    previewImageUrl,
                    previewReview,
                    review,
                ) {
                    {
                        actionError.value = null
                        actionFeedback.value = null
                        previewImageUrl.value = resolved
                        previewReview.value = review
                    }
                }
            TextButton(onClick = openOriginal, enabled = resolved != null) {
                Text("原寸")
            }
            val requestDownloadImage: () -> Unit =
                remember(
                    resolved,
                    actionError,
                    actionFeedback,
                    requestSave,
                    saveKey,
                ) {
                    {
                        actionError.value = null
                        actionFeedback.value = null
                        // This check is needed because the save button's enabled state depends
                        // only on busyKey, not on resolved.
                        if (resolved != null) {
                            requestSave(resolved, saveKey)
                        }
                    }
                }
            // Save and share stay disabled while any other action is running.
            TextButton(
                onClick = requestDownloadImage,
                enabled = busyKey.value == null,
            ) {
                // Every card disables its save button while any action runs, but only the card
                // whose saveKey matches busyKey shows the saving label.
                Text(if (busyKey.value == saveKey) "保存中…" else "保存")
            }
            val shareImage: () -> Unit =
                remember(
                    resolved,
                    actionError,
                    actionFeedback,
                    requestShare,
                    shareKey,
                ) {
                    {
                        actionError.value = null
                        actionFeedback.value = null
                        if (resolved != null) {
                            // The key lets the caller record which image's share is in progress in
                            // busyKey.
                            requestShare(resolved, shareKey)
                        }
                    }
                }
            TextButton(
                onClick = shareImage,
                enabled = busyKey.value == null,
            ) {
                Text(if (busyKey.value == shareKey) "共有中…" else "共有")
            }
        }
        // The badge label and colour are both derived from the same review status.
        review?.let {
            ModuleBadge(
                text = evidenceReviewStatusLabel(it.status),
                color = evidenceReviewStatusColor(it.status),
            )
            // A blank reason is omitted, and a long one is cut off with an ellipsis after three
            // lines.
            if (it.reason.isNotBlank()) {
                Text(
                    it.reason,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
