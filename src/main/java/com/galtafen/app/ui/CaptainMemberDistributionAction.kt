/*
 * Stores a captain member and a shared int state; invoking it writes that member's userId into the
 * state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState

import com.galtafen.app.data.EconomyCaptainMember

private class CaptainMemberDistributionAction(
    private val member: EconomyCaptainMember,
    private val distributionTargetUserId: MutableIntState
) : () -> Unit {
    override fun invoke() {
        distributionTargetUserId.intValue = member.userId
    }
}
