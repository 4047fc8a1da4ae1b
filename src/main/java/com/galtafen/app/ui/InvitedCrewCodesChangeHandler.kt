/*
 * Stores edited invite codes in the shared draft in upper case, so typing "ab12" keeps "AB12".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class InvitedCrewCodesChangeHandler(
    private val invitedCrewCodesDraft: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        invitedCrewCodesDraft.value = value.uppercase()
    }
}
