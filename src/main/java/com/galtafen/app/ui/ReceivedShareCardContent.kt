/*
 * Renders one received reward share into the enclosing column: its title, then the source ship and
 * sender, then an optional note, then a member card for each suggested member.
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

import com.galtafen.app.data.ReceivedRewardShare

@Composable
internal fun ColumnScope.ReceivedShareCardContent(
    share: ReceivedRewardShare,
    canViewDirectMoney: Boolean
) {
    Text(
        share.title,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold
    )
    Spacer(Modifier.height(4.dp))
    // Falls back to the username when no display name is set
    Text(
        "${share.sourceShipName} / ${if (share.sender.displayName.isBlank()) share.sender.username else share.sender.displayName}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    // A note that is empty or only whitespace is skipped together with its spacer, so no blank gap
    // appears.
    if (share.note.isNotBlank()) {
        Spacer(Modifier.height(6.dp))
        Text(
            share.note,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
    for (member in share.suggestion.members) {
        Spacer(Modifier.height(8.dp))
        // Passes false as the third argument, where the proposal card passes true;
        // canViewDirectMoney is forwarded unchanged.
        RewardSuggestionMemberCard(member, canViewDirectMoney, false)
    }
}
