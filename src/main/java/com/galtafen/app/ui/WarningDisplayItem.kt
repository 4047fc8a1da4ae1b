/*
 * Renders the warning at index p2 of items as a WarningDisplayCard, in the shape of a lazy-list
 * item content callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.WarningEntry

class WarningDisplayItem(
    private val items: List<WarningEntry>,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        val warning = this.items[p2]
        WarningDisplayCard(warning)
    }
}
