/*
 * Passes the home state's frequent ships and the caller's per-ship callback straight into the card
 * as a lazy list item, with no adapting.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.FrequentShipSummary

@Composable
fun LazyItemScope.FrequentShipsItemContent(
    homeState: HomeUiState,
    onOpenFrequentShip: (FrequentShipSummary) -> Unit,
) {
    FrequentShipsCard(
        frequentShips = homeState.frequentShips,
        onOpenShip = onOpenFrequentShip,
    )
}
