/*
 * Shows a fixed snackbar message and suspends the caller until the snackbar is dismissed or times
 * out.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState

private suspend fun showFavoriteRemovedSnackbar(
    snackbarHostState: SnackbarHostState
) {
    snackbarHostState.showSnackbar(
        message = "お気に入りから外しました。"
    )
}
