/*
 * Wraps the console intro, built from the admin state, in an admin panel card.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

internal class AdminPanelItem(
    private val adminState: AdminUiState
) {
    @Composable
    operator fun invoke() {
        AdminPanelCard {
            AdminConsoleIntroContent(adminState)()
        }
    }
}
