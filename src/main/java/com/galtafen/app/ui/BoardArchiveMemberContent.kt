/*
 * Renders an archive member inside a caller's Column as two lines: a semibold title built by
 * displayName from the display name and username, then the raw username in smaller, muted text.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.galtafen.app.data.BoardArchiveMemberEntry

@Composable
internal fun ColumnScope.BoardArchiveMemberContent(
    member: BoardArchiveMemberEntry,
) {
    Text(
        displayName(member.displayName, member.username),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        member.username,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
