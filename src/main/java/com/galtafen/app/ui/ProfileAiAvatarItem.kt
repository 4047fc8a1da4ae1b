/*
 * Renders a profile list item as a foldable card for the AI avatar studio, with explanatory text
 * and a full-width button that passes taps straight to onOpenAvatarStudio.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.ProfileAiAvatarItem(
    onOpenAvatarStudio: () -> Unit
) {
    // Same argument layout as the admin card, so the positional flags depend on the card's
    // parameter order.
    CrewFoldSectionCard(
        title = "AI アバター工房",
        subtitle = "装備変更と生成アーカイブをここから開く。",
        false,
        true,
        false,
        true,
    ) {
        Text(
            text = "購入済み衣装の装備と、生成済みアーカイブ画像の切り替えをネイティブで扱えます。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Uses default button colours, unlike the admin item.
        Button(
            onClick = onOpenAvatarStudio,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("AI アバター工房を開く")
        }
    }
}
