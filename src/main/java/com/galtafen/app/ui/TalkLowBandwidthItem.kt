/*
 * Renders TalkLowBandwidthCard as a lazy-list item from a low-bandwidth flag captured at
 * construction and its setter.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class TalkLowBandwidthItem(
    private val lowBandwidthMode: Boolean,
    private val setLowBandwidthMode: (Boolean) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() = TalkLowBandwidthCard(lowBandwidthMode, setLowBandwidthMode)
}
