/*
 * Shows the map header, passing true only for the section "rooms".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

@Composable
internal fun RoomsHeaderItem(normalizedInitialSection: String?) {
    BoardSectionHeader("船内マップ", normalizedInitialSection == "rooms")
}
