/*
 * Draws one filter chip per target member inside a flow row. Each chip's click handler is a
 * ShipPrincipleMemberToggle built from the chip's current selection, the draft, the member, the
 * entry and the shared draft-map state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember

// 対象ユーザーごとのチップを横並びで描画する。
// 対象にできる船員がいない場合は案内文を表示する。
@Composable
internal fun FlowRowScope.ShipPrincipleMemberChips(
    targetMembers: List<ShipPrincipleMember>,
    draft: PrincipleEditorDraft,
    entry: ShipPrincipleEntry,
    state: MutableState<Map<String, PrincipleEditorDraft>>
) {
    targetMembers.forEach { member ->
        val selected = draft.targetUserIds.contains(member.userId)
        FilterChip(
            selected = selected,
            onClick = ShipPrincipleMemberToggle(selected, draft, member, entry, state),
            label = { ShipPrincipleMemberLabel(member).invoke() }
        )
    }
    // This notice only appears when the loop above drew no chips.
    if (targetMembers.isEmpty()) {
        Text(
            text = "宣誓対象にできる船員がまだいません。",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
