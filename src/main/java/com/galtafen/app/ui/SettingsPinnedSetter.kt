/*
 * Wraps a Compose boolean state as a setter that overwrites its value.
 */
package com.galtafen.app.ui

internal class SettingsPinnedSetter(
    private val settingsPinned: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { settingsPinned.value = value }
}
