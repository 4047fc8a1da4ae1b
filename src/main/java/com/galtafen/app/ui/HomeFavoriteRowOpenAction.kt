/*
 * File-private action that calls onOpen with its bound favorite when invoked.
 */
package com.galtafen.app.ui

private class HomeFavoriteRowOpenAction(
    private val onOpen: (CrewFavorite) -> Unit,
    private val favorite: CrewFavorite,
) : () -> Unit {
    override fun invoke() {
        onOpen(favorite)
    }
}
