/*
 * Opens the system picker limited to image, video and audio types. It first clears any earlier
 * action error so a stale message disappears.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class ChronicleMaterialPickerAction(
    private val materialPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionError: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        localActionError.value = null
        materialPicker.launch(arrayOf("image/*", "video/*", "audio/*"))
    }

}
