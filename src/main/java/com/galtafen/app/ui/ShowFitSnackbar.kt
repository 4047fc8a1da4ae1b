/*
 * Shows the fixed snackbar used when the page height cannot be measured and zoom falls back to
 * width.
 */
package com.galtafen.app.ui

import androidx.compose.material3.SnackbarHostState

internal suspend fun showFitSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("このページは縦の長さを測れないので、幅に合わせました。")
}
