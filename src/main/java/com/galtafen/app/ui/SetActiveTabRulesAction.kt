/*
 * Function object that sets the shared active tab state to rules.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetActiveTabRulesAction(
    private val activeTab: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        activeTab.value = "rules"
    }
}
