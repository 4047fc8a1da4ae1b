/*
 * Text-change handler that stores the new title and, in the same call, clears any listing image
 * error back to null.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TitleAndImageErrorReset(
    private val title: MutableState<String>,
    private val listingImageError: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        title.value = it
        listingImageError.value = null
    }

}
