/*
 * Lays out a full-screen image preview. From top to bottom it shows a top bar with the title and a
 * close control, the remotely loaded image in a rounded panel, an optional badge, optional
 * supporting text, and up to two action buttons. Callers pass every value through the constructor
 * and call invoke inside a composition. The class keeps no state of its own, so each recomposition
 * draws again from these values.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.text.isNullOrBlank

/**
 * A null onSave or onShare removes that button entirely, and actionsEnabled enables or disables
 * whichever buttons remain. The busy flags only go to the label composables and disable nothing
 * here.
 */
internal class RemoteImagePreviewDialogContent(
    private val title: String,
    private val imageUrl: String,
    private val badgeLabel: String?,
    private val badgeColor: Color,
    private val supportingText: String?,
    private val onSave: (() -> Unit)?,
    private val isSaveBusy: Boolean,
    private val saveButtonLabel: String,
    private val onShare: (() -> Unit)?,
    private val isShareBusy: Boolean,
    private val shareButtonLabel: String,
    private val actionsEnabled: Boolean,
    private val onDismiss: () -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke() {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The close control calls onDismiss. The bar comes first and keeps its natural height
            // before the image panel takes the space that is left.
            TopAppBar(
                title = { RemoteImagePreviewDialogTitle(title) },
                navigationIcon = { RemoteImagePreviewCloseIcon(onDismiss) },
                colors = moduleTopBarColors(),
            )
            // weight(1f) gives the image panel all the height left once the bar, badge, text and
            // buttons are measured, so longer supporting text makes the image smaller instead of
            // pushing the buttons off screen.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(28.dp))
                        .background(Color(0xFF122130)),
                contentAlignment = Alignment.Center,
            ) {
                // Fit scales the whole image inside the panel without cropping it, so the panel
                // background shows around an image whose aspect ratio differs. The title also
                // serves as the accessibility description.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // Only null hides the badge; an empty label still draws one.
            if (badgeLabel != null) {
                ModuleBadge(badgeLabel, badgeColor)
            }
            // Unlike the badge, this text is hidden when it is blank, such as only spaces, as well
            // as when it is null.
            if (!supportingText.isNullOrBlank()) {
                Text(
                    text = supportingText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                if (onSave != null) {
                    // Each button that is present has weight(1f), so two buttons split the row
                    // evenly and a single button fills it.
                    Button(
                        onClick = onSave,
                        enabled = actionsEnabled,
                        modifier = Modifier.weight(1f),
                    ) {
                        RemoteImagePreviewSaveLabel(
                            isSaveBusy = isSaveBusy,
                            saveButtonLabel = saveButtonLabel,
                        )
                    }
                }
                if (onShare != null) {
                    Button(
                        onClick = onShare,
                        enabled = actionsEnabled,
                        modifier = Modifier.weight(1f),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondary,
                                contentColor = MaterialTheme.colorScheme.onSecondary,
                            ),
                    ) {
                        RemoteImagePreviewShareLabel(
                            isShareBusy = isShareBusy,
                            shareButtonLabel = shareButtonLabel,
                        )
                    }
                }
            }
        }
    }
}
