package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Lazy-list header item with a fixed title; its back button only forwards to onBackToHome.
 */
internal class ProfileScreenHeaderItem(
    private val onBackToHome: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        InlineScreenHeader(
            title = "船員設定",
            onBackClick = onBackToHome,
            composer = composer,
            changed = 6,
            default = 28
        )
    }
}
