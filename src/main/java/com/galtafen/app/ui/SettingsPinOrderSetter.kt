/*
 * Wraps a Compose string state as a setter that overwrites its value.
 */
package com.galtafen.app.ui

internal class SettingsPinOrderSetter(
    private val settingsPinOrder: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) { settingsPinOrder.value = value }
}
