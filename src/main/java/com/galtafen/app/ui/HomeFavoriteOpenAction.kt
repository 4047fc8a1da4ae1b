/*
 * Binds one favorite to onOpen as a no-argument click action.
 */
package com.galtafen.app.ui

internal class HomeFavoriteOpenAction(
    private val onOpen: (CrewFavorite) -> Unit,
    private val favorite: CrewFavorite,
) : () -> Unit {
    override fun invoke() {
        onOpen(favorite)
    }
}
