/*
 * Reads the distribution form state at call time and passes it to onDistributePoints, converting
 * both change fields from text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class DistributePointsAction(
    private val onDistributePoints: (userId: Int, fortuneChange: Int, cursedChange: Int, reason: String?) -> Unit,
    private val distributionTargetUserId: MutableIntState,
    private val distributionFortuneChange: MutableState<String>,
    private val distributionCursedChange: MutableState<String>,
    private val distributionReason: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onDistributePoints(
            distributionTargetUserId.intValue,
            distributionFortuneChange.value.toIntOrNull() ?: 0,
            distributionCursedChange.value.toIntOrNull() ?: 0,
            distributionReason.value
        )
    }
}
