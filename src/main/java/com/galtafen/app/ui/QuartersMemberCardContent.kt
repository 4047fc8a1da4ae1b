/*
 * Renders a fleet member as two stacked lines in a column: a bold name line with a muted username
 * line beneath, separated by a small gap.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetMemberLite

internal class QuartersMemberCardContent(
    private val member: FleetMemberLite,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Falls back to the username when the display name is empty or whitespace only, so a
        // display name of "  " shows the username instead.
        Text(
            text = member.displayName.ifBlank { member.username },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The username is always shown here, so with a blank display name it appears on both
        // lines, once in each style.
        Text(
            text = member.username,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
