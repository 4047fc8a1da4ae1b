/*
 * Toggle callback for favorites that ignores both arguments and does nothing.
 */
package com.galtafen.app.ui

internal object FavoritesToggleNoOp : (CrewFavorite, Boolean) -> Unit {
    override fun invoke(
        ignoredFavorite: CrewFavorite,
        ignoredSelected: Boolean,
    ) = Unit
}
