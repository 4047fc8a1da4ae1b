/*
 * Wraps an activity result launcher as a no-argument action that opens the visual media picker
 * with the request built by crewImageOnlyRequest. The picked Uri, or null, goes to whatever
 * callback the launcher was registered with.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

private class TalkPickRoomIcon(
    private val roomIconPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) : () -> Unit {
    override fun invoke() = roomIconPicker.launch(crewImageOnlyRequest())
}
