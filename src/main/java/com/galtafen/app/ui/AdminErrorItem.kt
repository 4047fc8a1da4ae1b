/*
 * Shows the admin state's error message inside the shared module error card.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

internal class AdminErrorItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        ModuleErrorCard(adminState.errorMessage)
    }
}
