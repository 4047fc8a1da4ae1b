/*
 * Renders one market listing as a card. It shows an optional image, the title and description,
 * then seller, price, scope and status lines, and an optional buyer line. A row of actions follows
 * while the listing is open. listingStatusLabel turns the status code into its display label. The
 * two objects at the end are callbacks that do nothing when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtafen.app.data.MarketListing

/**
 * One market listing. The buttons show only while the listing is still "listed": the seller gets
 * the cancel button, everyone else the buy button, which the server's canBuy enables (a listing
 * the user can't afford stays disabled). [isSubmitting] disables both while a trade runs.
 */
@Composable
internal fun TradingListingCard(
    listing: MarketListing,
    serverUrl: String,
    fortuneName: String,
    isSubmitting: Boolean,
    onBuy: () -> Unit,
    onCancel: () -> Unit,
) {
    ModuleSurfaceCard {
        // The image and the spacer after it appear only when the listing has a non-blank image
        // URL.
        if (!listing.imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = resolveModuleAbsoluteUrl(serverUrl, listing.imageUrl),
                contentDescription = listing.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        Text(listing.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        if (listing.description.isNotBlank()) {
            Text(listing.description, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The user's own listing shows a fixed label. Otherwise the seller's display name is
        // shown, with the username used when the name is blank.
        val seller = if (listing.isMine) "あなたの出品" else listing.seller.displayName.ifBlank { listing.seller.username }
        Text(
            "出品者: $seller / 価格 ${listing.priceFortune} $fortuneName",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            "公開範囲: ${if (listing.visibilityScope == "ship") "自分の船のみ" else "船団全体"} / 状態: ${listingStatusLabel(listing.status)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The buyer line appears only when the listing has a buyer.
        listing.buyer?.let { buyer ->
            Text(
                "購入者: ${buyer.displayName.ifBlank { buyer.username }}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The button row exists only for the exact status "listed".
        if (listing.status == "listed") {
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                if (listing.isMine) {
                    OutlinedButton(onClick = onCancel, enabled = !isSubmitting) {
                        Text("出品を取り消す")
                    }
                } else {
                    // When canBuy is false, the button stays disabled and its label switches to
                    // the not-enough-coins text.
                    Button(onClick = onBuy, enabled = listing.canBuy && !isSubmitting) {
                        Text(if (listing.canBuy) "購入する" else "金貨不足")
                    }
                }
            }
        }
    }
}

/**
 * "listed" and "active" share one label. Any status not handled here is shown as it comes.
 */
private fun listingStatusLabel(status: String): String = when (status) {
    "listed", "active" -> "出品中"
    "sold" -> "売約済み"
    "cancelled" -> "取り消し済み"
    else -> status
}

/** The ended listings' cards are read-only: their buttons do nothing. */
internal object TradingListingNoopBuy : () -> Unit {
    /**
     * Returns Unit and changes nothing.
     */
    override fun invoke() = Unit
}

internal object TradingListingNoopCancel : () -> Unit {
    override fun invoke() = Unit
}
