/*
 * Turns a click into a call that passes the bound mission's id to the accept callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal class MissionAcceptAction(
    private val onAcceptMission: (String) -> Unit,
    private val mission: MissionEntry,
) : () -> Unit {

    override fun invoke() {
        onAcceptMission(mission.id)
    }

}
