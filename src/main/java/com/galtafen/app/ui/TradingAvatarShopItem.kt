/*
 * Lazy-list item that wraps the avatar shop card content in a module card with a three-colour
 * horizontal gradient. It takes the same six arguments as the content class and passes them on
 * unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.galtafen.app.data.EconomySnapshotResponse

internal class TradingAvatarShopItem(
    private val onOpenAvatarStudio: () -> Unit,
    private val tradingState: TradingUiState,
    private val data: EconomySnapshotResponse,
    private val shopCategory: MutableState<String>,
    private val shopTierFilter: MutableState<String>,
    private val onBuyAvatarRefreshTicket: () -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ModuleSurfaceCard(brush = Brush.Companion.horizontalGradient(listOf<Color>(Color(4284103968L), Color(4280949259L), Color(4279771955L)))) {
            // A new content object is built on each composition and invoked with the card's
            // ColumnScope receiver.
            TradingAvatarShopCardContent(onOpenAvatarStudio, tradingState, data, shopCategory, shopTierFilter, onBuyAvatarRefreshTicket)(this)
        }
    }

}
