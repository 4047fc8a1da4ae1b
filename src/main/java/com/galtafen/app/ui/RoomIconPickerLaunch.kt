package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Limits the picker to image MIME types; the chosen Uri, or null, arrives in the launcher's
 * callback.
 */
internal class RoomIconPickerLaunch(
    private val roomIconPicker: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        roomIconPicker.launch("image/*")
    }
}
