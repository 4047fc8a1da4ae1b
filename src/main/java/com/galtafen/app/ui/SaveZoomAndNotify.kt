/*
 * Saves a page zoom for a path and tells the user where it went. A non-null repository result
 * counts as saved online. Otherwise the value is kept in the local store under the owner key.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState

import com.galtafen.app.data.AppContainer

internal suspend fun saveZoomAndNotify(
    container: AppContainer,
    path: String,
    value: Float,
    pageZoomStore: ViewZoomStore,
    favoritesOwnerKey: String,
    snackbarHostState: SnackbarHostState,
) {
    val online = container.repository.saveViewZoomOrNull(path, value.toDouble())
    if (online != null) {
        // Drops the device copy once the online save succeeds.
        pageZoomStore.remove(favoritesOwnerKey, path)
        // The percentage is value times 100, rounded, so 1.234 shows as 123%.
        snackbarHostState.showSnackbar(
            "このページの拡大率 ${Math.round(value * 100f)}% を既定にしました。",
        )
    } else {
        pageZoomStore.put(favoritesOwnerKey, path, value)
        snackbarHostState.showSnackbar("この端末に覚えました（つながったら送ります）。")
    }
}
