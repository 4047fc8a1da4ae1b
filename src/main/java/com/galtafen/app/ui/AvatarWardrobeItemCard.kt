/*
 * Draws one avatar shop entry as a card: an optional picture, the name, a tier and price line, an
 * optional description and ticket note, then the purchase area. The picture's path is resolved
 * against serverUrl, and the card leaves out the picture and its spacer when no path is usable.
 * The card keeps no state of its own. A buy tap only calls onBuy, and the caller flips
 * isSubmitting and later item.owned to change what the card shows.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtafen.app.data.AvatarWardrobeShopItem

/**
 * One item of the avatar shop. An owned item shows that it is owned instead of the buy button;
 * otherwise the server's canBuy (enough coins, not owned) enables the button.
 */
@Composable
internal fun AvatarWardrobeItemCard(
    item: AvatarWardrobeShopItem,
    serverUrl: String,
    fortuneName: String,
    isSubmitting: Boolean,
    onBuy: () -> Unit,
) {
    ModuleSurfaceCard {
        // The item's own imageUrl wins unless it is null or blank; then fallbackImageUrl is used,
        // e.g. imageUrl "" with fallback "a.png" gives "a.png".
        val image = item.imageUrl?.takeIf { it.isNotBlank() } ?: item.fallbackImageUrl
        // The fallback may itself be null or blank. In that case neither the image nor its 8 dp
        // spacer is drawn, so the name moves to the top of the card.
        if (!image.isNullOrBlank()) {
            // Fit scales the whole picture into the 120 dp high box without cropping it. The
            // rounded clip applies to the box.
            AsyncImage(
                model = resolveModuleAbsoluteUrl(serverUrl, image),
                contentDescription = item.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The name is shown as given; it is also the picture's content description above.
        Text(item.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        // A blank tierLabel falls back to the numeric tier, e.g. tierLabel "", tier 3,
        // priceFortune 50 and fortuneName "F" give "Tier 3 / 50 F".
        Text(
            "Tier ${item.tierLabel.ifBlank { item.tier.toString() }} / ${item.priceFortune} $fortuneName",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // A blank description adds no empty line.
        if (item.description.isNotBlank()) {
            Text(item.description, style = MaterialTheme.typography.bodySmall)
        }
        // The ticket note appears only for a positive count, so 0 and negative values show
        // nothing.
        if (item.grantsRefreshTickets > 0) {
            Text(
                "更新チケット ${item.grantsRefreshTickets} 枚つき",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This gap is always drawn, so the owned label or buy button keeps the same distance from
        // the text above.
        Spacer(modifier = Modifier.height(8.dp))
        // An owned item gets the equipped suffix when equippedSlots has any entry, however many
        // slots that is.
        if (item.owned) {
            Text(
                if (item.equippedSlots.isEmpty()) "所持済み" else "所持済み（装備中）",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // The button is also disabled while isSubmitting is true, so further taps do nothing
            // while a purchase is in flight, even if canBuy is true.
            Button(onClick = onBuy, enabled = item.canBuy && !isSubmitting) {
                AvatarWardrobeBuyLabel(item)
            }
        }
    }
}
