/*
 * Renders one row of a favorites list: a star, the favorite's label and optional detail, a
 * shortcut badge and a clickable start toggle, then icon buttons to move up, rename and remove.
 * The row keeps no state of its own. Each action goes back through a callback, except renaming,
 * which writes the favorite into the shared renaming state for whoever observes it. The index
 * argument is the row's zero-based position and decides which controls appear.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.ui.theme.shellGold
import com.galtafen.app.ui.theme.ShellMuted
import com.galtafen.app.ui.theme.ShellCream

/**
 * Expects index to match the favorite's current position in the caller's list, because both the
 * badge number and the presence of the move-up button are derived from it.
 */
@Composable
internal fun FavoriteRowContent(
    index: Int,
    favorite: CrewFavorite,
    onMoveUp: (CrewFavorite) -> Unit,
    onSetStart: (CrewFavorite, Boolean) -> Unit,
    onRemove: (CrewFavorite) -> Unit,
    renaming: MutableState<CrewFavorite?>,
) {
    Row(
        Modifier.padding(start = 14.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Star,
            contentDescription = null,
            tint = shellGold,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.width(12.dp))
        // The weight of 1 gives the text column all the width left over, which keeps the action
        // buttons pinned to the right edge however long the label is.
        Column(Modifier.weight(1f)) {
            Text(favorite.label, style = MaterialTheme.typography.titleMedium, color = ShellCream, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A detail that is empty or only whitespace adds no second line, so no blank gap is
            // left under the label.
            if (favorite.detail.isNotBlank()) {
                Text(favorite.detail, style = MaterialTheme.typography.bodySmall, color = ShellMuted, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // Shortcut number (first five only) and the start-page toggle.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first five rows get a badge, and it is shown one-based: index 0 shows
                // ⭐1, index 4 shows ⭐5 and index 5 shows nothing.
                if (index < 5) {
                    Text("⭐${index + 1}", style = MaterialTheme.typography.labelMedium, color = shellGold)
                }
                val startLabel = if (favorite.isStart) "🚩 入場ページ（ここへ飛ぶ）" else "🚩 入場ページにする"
                Text(
                    startLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = if (favorite.isStart) shellGold else ShellMuted,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .clickable {
                            // Passes the negated flag, so a tap while isStart is true asks for
                            // false. The row does not flip anything itself and only changes once
                            // the caller supplies an updated favorite.
                            onSetStart(favorite, !favorite.isStart)
                        }
                        .padding(horizontal = 0.dp, vertical = 4.dp)
                        .testTag(if (favorite.isStart) "galtafen-favorite-start-on" else "galtafen-favorite-start-off"),
                )
            }
        }
        // The first row has nothing above it, so its move-up button is left out entirely rather
        // than shown disabled.
        if (index > 0) {
            IconButton({ onMoveUp(favorite) }, Modifier.size(36.dp)) { Icon(Icons.Filled.ArrowUpward, "上に移動", tint = ShellCream) }
        }
        // Rename calls no callback. It only sets the shared state to this favorite and leaves the
        // rest to whoever reads that state.
        IconButton({ renaming.value = favorite }, Modifier.size(36.dp)) { Icon(Icons.Filled.Edit, "名前を変更", tint = ShellCream) }
        // The favorite goes straight to onRemove, with no confirmation step in this row.
        IconButton({ onRemove(favorite) }, Modifier.size(36.dp)) { Icon(Icons.Filled.Delete, "お気に入りから削除", tint = ShellCream) }
    }
}
