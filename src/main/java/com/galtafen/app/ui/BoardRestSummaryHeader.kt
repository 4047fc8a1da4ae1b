/*
 * Draws the rest-summary header, active only when the section key equals "rest-summary".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.Composable

@Composable
internal fun BoardRestSummaryHeader(
    normalizedInitialSection: String?,
) {
    BoardSectionHeader("休憩集計", normalizedInitialSection == "rest-summary")
}
