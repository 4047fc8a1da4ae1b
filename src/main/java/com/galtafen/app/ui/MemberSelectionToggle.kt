/*
 * A no-argument callback that toggles one member's userId in the shared list of selected user ids.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary

private class MemberSelectionToggle(
    private val member: TalkMemberSummary,
    private val shareTargetUserIds: MutableState<List<Int>>,
) : () -> Unit {
    override fun invoke() {
        // Assigning a new value to the state notifies every composable that reads it.
        shareTargetUserIds.value = shareTargetUserIds.value.toggleMemberSelection(member.userId)
    }
}
