/*
 * Renders the header panel for one archived user in a lazy list. It shows a bold name line built
 * from the member's display name and username, then a secondary line with the username and the
 * number of recorded days. It reads only the response given at construction and keeps no state of
 * its own.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.BoardArchiveUserResponse

class BoardArchiveUserItem(
    private val user: BoardArchiveUserResponse,
) {
    @Composable
    fun LazyItemScope.Content() {
        BoardPanel {
            Text(
                text = displayName(user.member.displayName, user.member.username),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The count is days.size, so every entry counts, duplicates included, and an empty
            // list shows 0.
            Text(
                text = "${user.member.username} / 記録日 ${user.days.size} 件",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
