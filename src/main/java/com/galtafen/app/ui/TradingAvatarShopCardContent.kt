/*
 * Draws the avatar shop card's body inside a column: intro text, a button that opens the avatar
 * studio, rows of category and tier filter chips, and the refresh ticket panel. Both chip
 * selections live in the MutableState values the caller passes in. Tapping a chip writes straight
 * into that caller-owned state, and anything reading it recomposes. This class only disables the
 * studio button while a submission runs; the ticket panel gets tradingState to handle on its own.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.EconomySnapshotResponse

internal class TradingAvatarShopCardContent(
    private val onOpenAvatarStudio: () -> Unit,
    private val tradingState: TradingUiState,
    private val data: EconomySnapshotResponse,
    private val shopCategory: MutableState<String>,
    private val shopTierFilter: MutableState<String>,
    private val onBuyAvatarRefreshTicket: () -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Text(text = "衣装・カラー・更新チケットを交易室から直接購入できます。", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        Text(text = "購入済みアイテムの装備と生成済みアバターの切り替えは、アバター工房でそのまま扱えます。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // The button is disabled whenever tradingState.isSubmitting is true.
        TextButton(onClick = onOpenAvatarStudio, enabled = !tradingState.isSubmitting) {
            Text(text = "アバター工房を開く")
        }
        // If the snapshot lists no categories, the heading and the whole category row are skipped,
        // but the tier row below is still shown.
        if (!data.avatarShop.categories.isEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "カテゴリ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                for (meta in data.avatarShop.categories) {
                    // A chip shows as selected only when the stored category equals its id. If the
                    // stored value matches no listed id, no chip is selected.
                    FilterChip(selected = shopCategory.value == meta.id, onClick = { shopCategory.value = meta.id }, label = { Text(text = meta.label, style = MaterialTheme.typography.labelMedium) })
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = "Tier", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Tier options are fixed here, not read from the snapshot. Tapping one stores "all" or
            // a digit string such as "3", and the label reads "Tier all" or "Tier 3".
            for (s in listOf("all", "1", "2", "3", "4", "5")) {
                FilterChip(selected = shopTierFilter.value == s, onClick = { shopTierFilter.value = s }, label = { Text(text = "Tier $s", style = MaterialTheme.typography.labelMedium) })
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // copy replaces the colour's own alpha with 0.14, which tints the ticket panel's
        // background.
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), color = Color(4292518481L).copy(alpha = 0.14f)) {
            AvatarRefreshTicketContent(data = data, onBuyAvatarRefreshTicket = onBuyAvatarRefreshTicket, tradingState = tradingState)
        }
    }

}
