/*
 * Binds one favorite to onMoveUp as a no-argument click action.
 */
package com.galtafen.app.ui

internal class HomeFavoriteMoveUpAction(
    private val onMoveUp: (CrewFavorite) -> Unit,
    private val favorite: CrewFavorite,
) : () -> Unit {
    override fun invoke() {
        onMoveUp(favorite)
    }
}
