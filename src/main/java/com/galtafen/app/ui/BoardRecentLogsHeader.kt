/*
 * Draws the recent-logs header, active only when the section key equals "recent-logs".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

@Composable
internal fun BoardRecentLogsHeader(
    normalizedInitialSection: String?,
) {
    BoardSectionHeader("最近の動き", normalizedInitialSection == "recent-logs")
}
