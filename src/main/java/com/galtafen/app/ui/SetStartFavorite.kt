/*
 * Sets a favorite's start flag in the repository, then merges any returned list into the current
 * favorites and passes it on.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AppContainer

suspend fun setStartFavorite(
    container: AppContainer,
    serverId: String,
    start: Boolean,
    updateFavorites: (List<CrewFavorite>) -> Unit,
    favorites: MutableState<List<CrewFavorite>>,
) {
    val updatedFavorites = container.repository.setFavoriteStartOrNull(serverId, start)
    // A null result leaves the favorites unchanged.
    if (updatedFavorites != null) {
        updateFavorites(mergeServerFavorites(favorites.value, updatedFavorites))
    }
}
