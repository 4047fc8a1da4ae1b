/*
 * Carries a new favorite's required path and label, plus an optional icon.
 */
package com.galtafen.app.data

data class FavoriteCreateRequest(
    val path: String,
    val label: String,
    val icon: String? = null,
)
