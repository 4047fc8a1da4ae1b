/*
 * Sends the selected money-visibility scope to the callback, reading the state at invoke time so
 * later selections count.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class QuartersMoneyVisibilitySubmit(
    private val onSetMoneyVisibility: (String) -> Unit,
    private val moneyVisibilityScope: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSetMoneyVisibility(moneyVisibilityScope.value)
    }
}
