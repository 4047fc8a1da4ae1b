/*
 * Function object that sets the shared active tab state to crew.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SetActiveTabCrewAction(
    private val activeTab: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        activeTab.value = "crew"
    }
}
