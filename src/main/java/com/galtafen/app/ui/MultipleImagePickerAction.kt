package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

internal class MultipleImagePickerAction(
    private val multipleImagePicker: ManagedActivityResultLauncher<String, List<Uri>>,
) : Function0<Unit> {
    override fun invoke() { multipleImagePicker.launch("image/*") }
}
