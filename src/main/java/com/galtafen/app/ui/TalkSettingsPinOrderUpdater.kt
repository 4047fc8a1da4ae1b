/*
 * Function object that stores each received pin-order string into settings state, overwriting what
 * was there.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class TalkSettingsPinOrderUpdater(
    private val settingsPinOrder: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        settingsPinOrder.value = value
    }
}
