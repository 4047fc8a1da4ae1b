/*
 * Bundles the title, detail, icon, test tag and click callback for one card.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class BridgeCardItem(
    val title: String,
    val detail: String,
    val icon: ImageVector,
    val testTag: String,
    val onClick: () -> Unit,
)
