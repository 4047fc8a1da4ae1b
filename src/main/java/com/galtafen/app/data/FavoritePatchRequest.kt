/*
 * Carries optional label, icon and isStart values; each left out defaults to null.
 */
package com.galtafen.app.data

data class FavoritePatchRequest(
    val label: String? = null,
    val icon: String? = null,
    val isStart: Boolean? = null,
)
