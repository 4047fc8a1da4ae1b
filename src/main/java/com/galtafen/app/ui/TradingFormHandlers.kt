package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * Change and click handlers of the listing form (TradingFormItem). Like ListingDescriptionChanged,
 * every field edit also clears the form's error, so a message about an earlier attempt does not
 * stay on screen once the user corrects the input.
 */
internal fun titleChangeHandler(
    title: MutableState<String>,
    listingImageError: MutableState<String?>,
): (String) -> Unit = { value ->
    title.value = value
    listingImageError.value = null
}

/** The text is kept as typed; ListingSubmitLauncher parses it and refuses anything below 1. */
internal fun priceChangeHandler(
    priceFortune: MutableState<String>,
    listingImageError: MutableState<String?>,
): (String) -> Unit = { value ->
    priceFortune.value = value
    listingImageError.value = null
}

/** Limits the listing to the seller's ship ("ship"). */
internal fun shipFilterClick(visibilityScope: MutableState<String>): () -> Unit = {
    visibilityScope.value = "ship"
}

/** Shows the listing to the whole fleet ("fleet"). */
internal fun fleetFilterClick(visibilityScope: MutableState<String>): () -> Unit = {
    visibilityScope.value = "fleet"
}
