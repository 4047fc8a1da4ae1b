/*
 * Click handler that clears any earlier error, then launches the picker with image, video and
 * audio MIME patterns. The chosen Uris come back as a list to the launcher's own callback.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class EntryAttachmentPickerAction(
    private val entryPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionError: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        localActionError.value = null
        entryPicker.launch(arrayOf("image/*", "video/*", "audio/*"))
    }
}
