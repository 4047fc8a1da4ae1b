/*
 * Wraps the ranking content for an economy snapshot in an expansion surface card, passing the
 * ranking-point state holder through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.EconomySnapshotResponse

internal class QuartersItemEconomyCard(
    private val economy: EconomySnapshotResponse,
    private val rankingPoint: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The content object is built inside the lambda and invoked at once with that lambda's
        // receiver as its scope.
        ExpansionSurfaceCard(
            content = {
                QuartersRankingCardContent(
                    economy,
                    rankingPoint,
                )(this)
            },
        )
    }
}
