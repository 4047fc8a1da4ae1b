/*
 * Binds a member and a drafted rank to an update callback; invoking it passes that member's user
 * id and the draft.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetMember

internal class FleetRankSaveAction(
    private val onUpdateMemberRank: (Int, String) -> Unit,
    private val member: FleetMember,
    private val rankDraft: String,
) : Function0<Unit> {
    override fun invoke() {
        onUpdateMemberRank(member.userId, rankDraft)
    }
}
