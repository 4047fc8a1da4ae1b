package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

private fun ManagedActivityResultLauncher<Array<String>, List<Uri>>.openAudioPicker() {
    // Accepts any audio MIME subtype, and the result may hold several URIs.
    launch(arrayOf("audio/*"))
}
