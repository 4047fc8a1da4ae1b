/*
 * Handles crew-code typing by storing the text upper-cased, so "ab1" becomes "AB1", and dropping
 * any member chosen from the list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CrewCodeInputHandler(
    private val transferFleetCrewCode: MutableState<String>,
    private val transferFleetTargetUserId: MutableState<Int?>
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        transferFleetCrewCode.value = value.uppercase()
        transferFleetTargetUserId.value = null
    }
}
