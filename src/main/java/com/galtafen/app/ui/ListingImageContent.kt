/*
 * Renders the image-picking part of a listing form inside a column: a heading, a format hint, a
 * picker button and, once an image is chosen, a preview with its name, size and a clear button.
 * The selection and the error message are MutableState objects owned by the caller, and the same
 * objects are handed to ListingSubmitLauncher. The picker's result callback belongs to the
 * launcher passed in, so this composable only starts the picker and displays or clears whatever
 * selection the caller has stored.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
internal fun ColumnScope.ListingImageContent(
    tradingState: TradingUiState,
    listingImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    listingImageError: MutableState<String?>,
) {
    Text("商品画像", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    Text(
        "JPEG / PNG / WebP などに対応しています。選んだ画像は出品前にプレビューでき、アップロード後は自動調整されます。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Restricts the system photo picker to images. It is disabled while tradingState.isSubmitting
    // is true, so the selection cannot change while a submit is running.
    Button(
        onClick = {
            listingImagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
        enabled = !tradingState.isSubmitting,
    ) {
        // The label is derived from the same selection state, so it can differ depending on
        // whether an image has been chosen.
        ListingImageButtonLabel(selectedListingImage)
    }
    // Reading selectedListingImage.value here makes this block recompose when the caller sets or
    // clears the selection, and it only appears while the selection is non-null.
    selectedListingImage.value?.let { selection ->
        AsyncImage(
            model = selection.uri,
            contentDescription = "出品画像プレビュー",
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(18.dp)),
            contentScale = ContentScale.Crop,
        )
        Text(
            "${selection.displayName} / ${formatBinarySize(selection.sizeBytes)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Clearing also resets listingImageError, so an earlier image-read failure or validation
        // message does not outlive the selection.
        TextButton(
            onClick = {
                selectedListingImage.value = null
                listingImageError.value = null
            },
            enabled = !tradingState.isSubmitting,
        ) {
            Text("選択をクリア")
        }
    }
}
