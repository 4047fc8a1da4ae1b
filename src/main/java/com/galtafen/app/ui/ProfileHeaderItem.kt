/*
 * Shows the settings screen header as a list item whose back action calls onBackToHome.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 戻り導線つきヘッダーを `LazyColumn` item 境界で包むラッパー。 */
private class ProfileHeaderItem(
    private val onBackToHome: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The header holds no state, and back goes straight to the callback.
        InlineScreenHeader(
            title = "船員設定",
            onBack = onBackToHome,
        )
    }
}
