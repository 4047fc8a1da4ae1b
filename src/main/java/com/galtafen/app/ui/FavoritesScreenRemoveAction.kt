/*
 * Binds one favorite to a remove callback, passing that favorite on each invoke.
 */
package com.galtafen.app.ui

private class FavoritesScreenRemoveAction(
  private val onRemove: (CrewFavorite) -> Unit,
  private val favorite: CrewFavorite,
) : Function0<Unit> {
  override fun invoke() {
    onRemove(favorite)
  }
}
