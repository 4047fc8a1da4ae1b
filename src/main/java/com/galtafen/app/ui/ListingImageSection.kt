/*
 * Composes the listing-image part of a form card: a heading, a format hint, a picker button and,
 * only while a selection exists, a cropped preview with name, size and a remove button. The
 * selection and error live in MutableState owned by the caller and shared with the handler classes
 * built here, so picking, clearing or editing elsewhere redraws this block. Both buttons are
 * disabled while the trading state reports a submission in progress.
 */
package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

internal class ListingImageSection(
    private val tradingState: TradingUiState,
    private val listingImagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    private val listingImageError: MutableState<String?>
) {
    @Composable
    operator fun invoke(moduleSurfaceCard: ColumnScope): Unit { Text(
                "商品画像",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                "JPEG / PNG / WebP などに対応しています。選んだ画像は出品前にプレビューでき、アップロード後は自動調整されます。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // This button only starts the launcher; the picked result is handled by whoever
            // registered it, and the label tracks the selection.
            Button(
                onClick = PickListingImage(listingImagePicker),
                enabled = !tradingState.isSubmitting,
                content = { ButtonLabel(selectedListingImage)(this) }
            )

            // Reading value here subscribes the composition, so setting it to null removes the
            // whole preview block.
            selectedListingImage.value?.let { selection ->
                val onClear = remember(selectedListingImage, listingImageError) {
                    ClearListingImage(selectedListingImage, listingImageError)
                }
                AsyncImage(
                    model = selection.uri,
                    contentDescription = "出品画像プレビュー",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .clip(RoundedCornerShape(18.dp)),
                    contentScale = ContentScale.Crop
                )
                Text(
                    "${selection.displayName} / ${formatBinarySize(selection.sizeBytes)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // Disabled during submission so the selection cannot change while a submission
                // runs.
                TextButton(
                    onClick = onClear,
                    enabled = !tradingState.isSubmitting,
                    content = { Text("画像を外す") }
                )
            }}
}
