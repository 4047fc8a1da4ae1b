/*
 * Stores each description edit and clears any shown image error, so typing dismisses a stale
 * message.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class ListingDescriptionChanged(
    private val description: MutableState<String>,
    private val listingImageError: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        description.value = it
        listingImageError.value = null
    }
}
