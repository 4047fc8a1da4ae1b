package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class FavoritesScreenRenameAction(
  private val favorite: CrewFavorite,
  private val renamingDelegate: MutableState<CrewFavorite?>,
) : Function0<Unit> {
  /**
   * The state holds one favorite, so this replaces any earlier rename target.
   */
  override fun invoke() {
    // Marks this favorite as the one being renamed.
    renamingDelegate.value = favorite
  }
}
