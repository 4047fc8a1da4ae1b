/*
 * Shows a fixed snackbar message and suspends until it goes away, so it must be called from a
 * coroutine.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState

internal suspend fun showRouteFailedSnackbar(
    snackbarHostState: SnackbarHostState
) {
    snackbarHostState.showSnackbar(
        message = "このページを開けませんでした。"
    )
}
