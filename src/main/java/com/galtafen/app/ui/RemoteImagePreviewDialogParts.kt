/*
 * These small composables and one colour helper serve a remote image preview dialog. The dialog
 * passes in its title, its dismiss callback and its busy flags. Each button label shows either its
 * text or a spinner, so the button keeps its place while work runs.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// The parts RemoteImagePreviewDialogContent composes: its bar's title, close icon and colours, and
// the save and share button labels, which turn into a spinner while busy.

@Composable
internal fun RemoteImagePreviewDialogTitle(title: String) {
    // One line with an ellipsis keeps a long title from growing the top bar.
    Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
internal fun RemoteImagePreviewCloseIcon(onDismiss: () -> Unit) {
    // The content description gives screen readers a label for the icon-only close button.
    IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = "閉じる") }
}

/** A module screen's top bar: transparent, with the text and icons in the background's colour. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun moduleTopBarColors(): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
    containerColor = Color.Transparent,
    navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
    titleContentColor = MaterialTheme.colorScheme.onBackground,
    actionIconContentColor = MaterialTheme.colorScheme.onBackground,
)

@Composable
internal fun RowScope.RemoteImagePreviewSaveLabel(isSaveBusy: Boolean, saveButtonLabel: String) {
    // The RowScope receiver limits this to row content such as a button's. The 18dp spinner with a
    // 2dp stroke stands in for the text while saving.
    if (isSaveBusy) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text(saveButtonLabel)
}

@Composable
internal fun RowScope.RemoteImagePreviewShareLabel(isShareBusy: Boolean, shareButtonLabel: String) {
    // This is the same swap as the save label, driven by its own flag, so saving and sharing show
    // progress independently.
    if (isShareBusy) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text(shareButtonLabel)
}
