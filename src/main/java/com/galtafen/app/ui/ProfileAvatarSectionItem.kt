/*
 * Profile-list section, callable only within a LazyItemScope, that shows a description and a
 * full-width button inside a CrewFoldSectionCard; tapping the button just calls
 * onOpenAvatarStudio, and the caller decides what opening the studio means.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ProfileAvatarSectionItem(onOpenAvatarStudio: () -> Unit) {
    // These are the same four positional booleans as in the admin and support cards, so all three
    // sections take identical CrewFoldSectionCard options.
    CrewFoldSectionCard(
        title = "AI アバター工房",
        summary = "装備変更と生成アーカイブをここから開く。",
        false,
        true,
        false,
        true,
    ) {
        Text(
            text = "購入済み衣装の装備と、生成済みアーカイブ画像の切り替えをネイティブで扱えます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(onClick = onOpenAvatarStudio, modifier = Modifier.fillMaxWidth()) {
            // The icon has no content description, so the button's accessible name comes from the
            // text after it.
            Icon(Icons.Rounded.Lock, contentDescription = null)
            Text("AIアバター工房を開く", modifier = Modifier.padding(start = 8.dp))
        }
    }
}
