/*
 * Loads a remote preview image through Coil's AsyncImage, passing the URL string straight in as
 * the model.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

// Card content showing the attachment's preview image.
@Composable
internal fun ColumnScope.TalkModerationAttachmentPreview(
    previewUrl: String
) {
    // A fixed 140dp height with Crop scaling fills the width and trims any overflow, so every
    // preview takes the same space whatever its aspect ratio.
    AsyncImage(
        model = previewUrl,
        contentDescription = "添付プレビュー",
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        contentScale = ContentScale.Crop
    )
}
