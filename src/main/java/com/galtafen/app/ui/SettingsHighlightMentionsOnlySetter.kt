/*
 * Wraps a Compose boolean state as a (Boolean) -> Unit setter that overwrites its value.
 */
package com.galtafen.app.ui

internal class SettingsHighlightMentionsOnlySetter(
    private val settingsHighlightMentionsOnly: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { settingsHighlightMentionsOnly.value = value }
}
