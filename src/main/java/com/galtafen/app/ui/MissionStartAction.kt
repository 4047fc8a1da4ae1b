/*
 * Turns a click into a call that passes the bound mission's id to the start callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal class MissionStartAction(
    private val onStartMission: (String) -> Unit,
    private val mission: MissionEntry,
) : () -> Unit {

    override fun invoke() {
        onStartMission(mission.id)
    }

}
