/*
 * Lists the given members as toggle chips in a flow row. A chip is selected when the member's user
 * id is in the shared id list. A muted hint text appears when there are no members.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleMember

internal class TargetMemberChips(
    private val targetMembers: List<ShipPrincipleMember>,
    private val state: MutableState<List<Int>>,
) {
    @Composable operator fun FlowRowScope.invoke() {
        targetMembers.forEach { member ->
            val selected = member.userId in state.value
            FilterChip(
                selected = selected,
                onClick = TargetMemberToggle(selected, member, state),
                label = { TargetMemberLabel(member)() },
            )
        }
        // The hint shows only for an empty member list, when the loop above has drawn nothing.
        if (targetMembers.isEmpty()) {
            Text(
                "宣言対象にできる船員がまだいません。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
