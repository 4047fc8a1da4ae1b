/*
 * Binds a member to a removal callback as a no-argument function that passes the member's user id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetMember

internal class FleetRemoveMemberAction(
    private val onRemoveFleetMember: (Int) -> Unit,
    private val member: FleetMember,
) : Function0<Unit> {
    override fun invoke() {
        onRemoveFleetMember(member.userId)
    }
}
