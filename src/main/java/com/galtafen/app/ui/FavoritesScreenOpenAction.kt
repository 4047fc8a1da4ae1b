/*
 * Binds one favorite to an open callback, so invoking it opens exactly that favorite.
 */
package com.galtafen.app.ui

private class FavoritesScreenOpenAction(
  private val onOpen: (CrewFavorite) -> Unit,
  private val favorite: CrewFavorite,
) : Function0<Unit> {
  override fun invoke() {
    onOpen(favorite)
  }
}
