/*
 * Boolean callback that writes each received value straight into the mention-only state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class MentionOnlyChange(
    private val settingsMentionOnly: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        settingsMentionOnly.value = enabled
    }
}
