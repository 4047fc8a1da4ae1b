package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

class PickListingImage(private val listingImagePicker: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke(): Unit { listingImagePicker.launch("image/*") }
}
