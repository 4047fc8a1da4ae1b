/*
 * Renders a panel that lists every member of the selected ship, each shown with a display-name
 * line and a username line. Members whose user id equals the ship's createdByUserId are tagged as
 * captain. On ships the user can manage, every non-captain member also gets a remove button. That
 * button passes the ship id and the member's user id to the caller's callback. From commandState
 * only the isSubmitting flag is read, and it disables those buttons while a command is in flight.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetShip

@Composable
internal fun LazyItemScope.MembersItem(
    selectedShip: FleetShip,
    commandState: FleetCommandUiState,
    onRemoveShipMember: (String, Int) -> Unit,
) {
    CommandPanel {
        Text(
            text = "現在の乗組員",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        for (member in selectedShip.members) {
            Text(
                text = commandDisplayName(member.displayName, member.username),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = buildString {
                    append(member.username)
                    // The captain is found by id, not by role, so a member with user id 7 on a
                    // ship created by user 7 renders as "username / 船長".
                    if (member.userId == selectedShip.createdByUserId) {
                        append(" / 船長")
                    }
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Managers may remove anyone except the captain.
            if (selectedShip.canManage && member.userId != selectedShip.createdByUserId) {
                // Nothing is removed here; the click only reports ship id and user id upward, and
                // the list changes only when the caller supplies a new selectedShip.
                TextButton(
                    onClick = { onRemoveShipMember(selectedShip.id, member.userId) },
                    enabled = !commandState.isSubmitting,
                ) {
                    Text("外す")
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
