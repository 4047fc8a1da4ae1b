/*
 * Handles a click by reviewing the mission's result with the fixed outcome "success".
 */
package com.galtafen.app.ui

import com.galtafen.app.data.MissionEntry

internal class MissionApproveResultAction(
    private val onReviewResult: (String, String) -> Unit,
    private val mission: MissionEntry,
) : () -> Unit {

    override fun invoke() {
        onReviewResult(mission.id, "success")
    }

}
