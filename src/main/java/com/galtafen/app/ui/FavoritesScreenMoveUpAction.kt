/*
 * Binds one favorite to a move-up callback as a no-argument function, handing that favorite over
 * on each invoke.
 */
package com.galtafen.app.ui

private class FavoritesScreenMoveUpAction(
  private val onMoveUp: (CrewFavorite) -> Unit,
  private val favorite: CrewFavorite,
) : Function0<Unit> {
  override fun invoke() {
    onMoveUp(favorite)
  }
}
