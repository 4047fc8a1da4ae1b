/*
 * Renders the today's-work-schedule section header, passing true as its flag only when
 * normalizedInitialSection equals "today-plan" exactly.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.BoardScreenTodayPlanHeader(normalizedInitialSection: String) {
    BoardSectionHeader("今日の業務予定", normalizedInitialSection == "today-plan")
}
