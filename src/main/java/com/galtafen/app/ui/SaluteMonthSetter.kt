/*
 * Function object that writes each received month string into monthState through writeMonth.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaluteMonthSetter(
    private val monthState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) = writeMonth(monthState, it)
}
