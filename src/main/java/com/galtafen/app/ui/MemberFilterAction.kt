/*
 * Click action that selects one member by writing its userId as a string into the shared filter
 * state, so userId 7 becomes "7".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.ShipPrincipleReviewMember

@Suppress("FunctionName")
internal class MemberFilterAction(
    private val member: ShipPrincipleReviewMember,
    private val userFilterState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        userFilterState.value = member.userId.toString()
    }
}
