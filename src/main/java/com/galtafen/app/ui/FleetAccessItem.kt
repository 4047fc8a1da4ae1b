/*
 * Immutable description of one clickable entry: title, detail, icon text and click handler.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.Color

/**
 * Enabled by default, with a fixed opaque accent color and no test tag.
 */
internal data class FleetAccessItem(
    val title: String,
    val detail: String,
    val icon: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val accent: Color = Color(0xFF5A3B18),
    val testTag: String? = null,
)
