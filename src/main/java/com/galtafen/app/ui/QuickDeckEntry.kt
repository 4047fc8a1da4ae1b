/*
 * Holds a label, an icon and a route builder that takes fleet and ship ids.
 */
package com.galtafen.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class QuickDeckEntry(val label: String, val icon: ImageVector, val route: (fleetId: String, shipId: String) -> String)
