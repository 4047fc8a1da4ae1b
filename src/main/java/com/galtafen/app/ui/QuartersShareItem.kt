/*
 * Renders one lazy-list row by fetching the ReceivedRewardShare at the index and passing it, with
 * canViewDirectMoney, to ReceivedShareCardContent inside ExpansionSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.ReceivedRewardShare

class QuartersShareItem(private val items: List<ReceivedRewardShare>, private val canViewDirectMoney: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val share = items.get(index)
        ExpansionSurfaceCard { ReceivedShareCardContent(share, canViewDirectMoney) }
    }
}
