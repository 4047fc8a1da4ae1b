package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Holds the current mode and its setter so the card can be emitted as one list item.
 */
internal class TalkLowBandwidthCardItem(
    private val lowBandwidthMode: Boolean,
    private val setLowBandwidthMode: (Boolean) -> Unit,
) {
    // Content of the low-bandwidth list item; itemScope is the receiver of the list item block.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        TalkLowBandwidthCard(
            lowBandwidthMode,
            setLowBandwidthMode
        )
    }
}
