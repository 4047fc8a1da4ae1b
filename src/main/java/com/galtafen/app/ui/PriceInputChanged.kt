/*
 * Price field callback that stores a digits-only copy of each edit and clears the image error.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class PriceInputChanged(
    private val priceFortune: MutableState<String>,
    private val listingImageError: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Pasting "1,200円" stores "1200"; non-ASCII Unicode digits also pass isDigit.
        priceFortune.value = it.filter(Char::isDigit)
        listingImageError.value = null
    }
}
