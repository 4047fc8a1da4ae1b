/*
 * Click handler that drops the chosen listing image and resets the image error, which also removes
 * the preview block built from that selection.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ClearListingImage(
    private val selectedListingImage: MutableState<PendingLocalUploadSelection?>,
    private val listingImageError: MutableState<String?>
) : () -> Unit {
    override fun invoke(): Unit { selectedListingImage.value = null
                                                                                listingImageError.value = null }
}
