/*
 * Toggles one member id in a state-held list, replacing the whole list so Compose observers see
 * each change.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TalkAddMemberIdToggle(
    private val addMemberIds: MutableState<List<Int>>,
) : Function1<Int, Unit> {
    override operator fun invoke(memberId: Int) {
        addMemberIds.value =
            if (memberId in addMemberIds.value) {
                // Drops every occurrence, so toggling 3 in [3, 5, 3] gives [5].
                addMemberIds.value.filterNot { it == memberId }
            } else {
                addMemberIds.value + memberId
            }
    }
}
