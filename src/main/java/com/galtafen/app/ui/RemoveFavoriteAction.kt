/*
 * Handles a remove-favorite request and does nothing when there is no candidate. If an existing
 * favorite is known, it is removed and a snackbar confirms the removal. Otherwise the candidate is
 * stored as pending for code that observes that state.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoveFavoriteAction(
    private val favoriteCandidate: FavoriteCandidate?,
    private val currentFavorite: CrewFavorite?,
    private val removeFavorite: (CrewFavorite) -> Unit,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val pendingFavoriteCandidate: MutableState<FavoriteCandidate?>
) : () -> Unit {
    override fun invoke() {
        val candidate = favoriteCandidate ?: return
        if (currentFavorite != null) {
            removeFavorite(currentFavorite)
            scope.launch { snackbarHostState.showSnackbar("お気に入りから外しました。") }
        } else {
            pendingFavoriteCandidate.value = candidate
        }
    }
}
