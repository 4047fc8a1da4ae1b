/*
 * Bound to one member; invoking it copies that member's username into the shared recipient state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.SaluteMember

private class SaluteRecipientSelect(
    private val member: SaluteMember,
    private val recipient: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        recipient.value = member.username
    }
}
