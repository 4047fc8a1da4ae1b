/*
 * Function object that sets one policy key's enabled flag by replacing the shared draft state's
 * value with the result of updated(key, enabled).
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.TalkPolicyRules

internal class TalkModerationPolicyKeyUpdate(
    private val sharedDraft: MutableState<TalkPolicyRules>,
) : (String, Boolean) -> Unit {
    override fun invoke(key: String, enabled: Boolean) {
        sharedDraft.value = sharedDraft.value.updated(key, enabled)
    }
}
