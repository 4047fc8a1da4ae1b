/*
 * Turns a click into a call that passes the bound mission's id to the reward-confirmation
 * callback.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal class MissionConfirmRewardAction(
    private val onConfirmReward: (String) -> Unit,
    private val mission: MissionEntry,
) : () -> Unit {

    override fun invoke() {
        onConfirmReward(mission.id)
    }

}
