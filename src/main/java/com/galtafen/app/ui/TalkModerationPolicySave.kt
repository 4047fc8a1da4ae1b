/*
 * Save callback that reads the shared draft when invoked, not when constructed, so the latest
 * edits go to onSaveSharedPolicy.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import com.galtafen.app.data.TalkPolicyRules

internal class TalkModerationPolicySave(
    private val sharedDraft: MutableState<TalkPolicyRules>,
    private val onSaveSharedPolicy: (TalkPolicyRules) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSaveSharedPolicy(sharedDraft.value)
    }
}
