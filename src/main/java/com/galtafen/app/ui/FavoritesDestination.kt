/*
 * Shows the favorites screen for a navigation destination, passing each screen callback to an
 * injected action and reading the list from shared mutable state. On first composition it starts
 * one sync, and the screen recomposes whenever favoritesState changes.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry

internal class FavoritesDestination(
    private val openRouteDirect: (String) -> Unit,
    private val removeFavorite: (CrewFavorite) -> Unit,
    private val renameFavorite: (CrewFavorite, String) -> Unit,
    private val moveFavoriteUp: (CrewFavorite) -> Unit,
    private val openTopLevel: (String) -> Unit,
    private val setStartFavorite: (CrewFavorite, Boolean) -> Unit,
    private val syncFavorites: suspend () -> Unit,
    private val favoritesState: MutableState<List<CrewFavorite>>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on Unit, so the sync runs once each time this enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { syncFavorites() }
        val favorites by favoritesState
        FavoritesScreen(
            favorites = favorites,
            onOpen = { favorite -> openRouteDirect(favorite.route) },
            onRemove = removeFavorite,
            onRename = renameFavorite,
            onMoveUp = moveFavoriteUp,
            onHome = { openTopLevel(TopLevelDestination.Home.route) },
            onSetStart = setStartFavorite,
        )
    }
}
