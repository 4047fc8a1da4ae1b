/*
 * Turns a click into a call that passes the bound mission's id to the reject callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal class MissionRejectAction(
    private val onRejectMission: (String) -> Unit,
    private val mission: MissionEntry,
) : () -> Unit {

    override fun invoke() {
        onRejectMission(mission.id)
    }

}
