/*
 * Builds the ticket card body from the economy snapshot: a title, a description showing the ticket
 * price with the snapshot's fortune point name, and a buy button.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.EconomySnapshotResponse

/** The refresh ticket offer of the avatar shop; the server's canBuy says whether the coins suffice. */
@Composable
internal fun AvatarRefreshTicketContent(
    data: EconomySnapshotResponse,
    onBuyAvatarRefreshTicket: () -> Unit,
    tradingState: TradingUiState,
) {
    val ticket = data.avatarShop.ticket
    Column(modifier = Modifier.padding(14.dp)) {
        Text("アバター更新チケット", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Text(
            "1 枚で生成済みアバターを 1 回作り直せます。価格 ${ticket.priceFortune} ${data.pointNames.fortune}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Buying needs canBuy and no trading submission in flight. The label follows canBuy alone,
        // so it still reads as purchasable while a submission merely disables it.
        Button(onClick = onBuyAvatarRefreshTicket, enabled = ticket.canBuy && !tradingState.isSubmitting) {
            Text(if (ticket.canBuy) "チケットを購入" else "金貨不足")
        }
    }
}
