/*
 * Carries an optional favorites list and an optional single favorite, both defaulting to null.
 */
package com.galtafen.app.data

data class FavoritesResponse(
    val favorites: List<FavoriteItem>? = null,
    val favorite: FavoriteItem? = null,
)
