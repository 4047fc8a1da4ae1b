/*
 * Click handler that opens the attachment picker through a launcher that returns a list of URIs,
 * limited to image, video and audio MIME types.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

private class EntryPickerClick(
    private val entryPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionErrorState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Clears any earlier error first so a message from a previous attempt does not stay
        // visible while picking.
        localActionErrorState.value = null
        entryPicker.launch(arrayOf("image/*", "video/*", "audio/*"))
    }
}
