/*
 * Lazy-list item that draws the settings screen header; its back action calls the supplied home
 * callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ProfileScreenHeaderItem(
    private val onBackToHome: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        InlineScreenHeader(
            title = "船員設定",
            onBack = onBackToHome,
        )
    }
}
