/*
 * Fills a lazy row with a chip for each of three fixed reward types, each bound to the shared
 * reward type state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class RewardTypeChipsContent(
    private val rewardType: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // "other" matches the value the form resets to after a mission is created.
        val rewardTypes = listOf("fortune", "cash", "other")

        lazyRow.items(rewardTypes.size) { index ->
            RewardTypeChip(
                label = rewardTypes[index],
                rewardType = rewardType
            )
        }
    }
}
