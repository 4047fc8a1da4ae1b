/*
 * Binds a favorite to a callback that sets its start flag.
 */
package com.galtafen.app.ui

private class FavoritesScreenToggleStartAction(
  private val onSetStart: (CrewFavorite, Boolean) -> Unit,
  private val favorite: CrewFavorite,
) : Function0<Unit> {
  override fun invoke() {
    // Requests the opposite of isStart as read at invoke time, so true becomes false and false
    // becomes true.
    onSetStart(favorite, !favorite.isStart)
  }
}
