/*
 * Lazy-list card for editing and saving the shared moderation policy. It shows a note, then a
 * TalkPolicyEditor whose changes go through TalkModerationPolicyKeyUpdate on sharedDraftState.
 * Below that is a save button that runs TalkModerationPolicySave. The button is enabled by
 * comparing the live draft with savedSharedPolicy and by the submitting flag.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkPolicyRules

internal class TalkModerationSharedPolicyItem(
    private val sharedDraftState: MutableState<TalkPolicyRules>,
    private val onSaveSharedPolicy: (TalkPolicyRules) -> Unit,
    private val moderationState: TalkModerationUiState,
    private val savedSharedPolicy: TalkPolicyRules,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        run {
            ExpansionSurfaceCard {
                // The note states that this policy applies to every crew member who has no
                // individual setting.
                Text(
                    text = "ここで決めた内容は、個別設定がない船員全員へ適用します。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Reading the state's value here subscribes this composition to it, so each draft
                // change recomposes the editor and re-evaluates the enable check.
                val draft = sharedDraftState.value
                // The callback is remembered per state object, so it is rebuilt only when a
                // different MutableState is passed in.
                TalkPolicyEditor(
                    value = draft,
                    onChange = remember(sharedDraftState) { TalkModerationPolicyKeyUpdate(sharedDraftState) },
                )
                Spacer(modifier = Modifier.height(14.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Saving is only possible when nothing is in flight and the draft differs from the saved policy
                    Button(
                        onClick = remember(onSaveSharedPolicy, sharedDraftState) {
                            // Keyed on both inputs, so a new onSaveSharedPolicy yields a fresh
                            // action instead of a cached one calling the old lambda.
                            TalkModerationPolicySave(sharedDraftState, onSaveSharedPolicy)
                        },
                        enabled = !moderationState.isSubmitting && sharedDraftState.value != savedSharedPolicy,
                    ) {
                        Text("共通設定として保存")
                    }
                }
            }
        }
    }
}
