/*
 * Renders one member's moderation card: a name heading, a subtitle with username, rank and
 * override status, a policy editor bound to this member's draft, and three action buttons. Shared
 * state lives outside the class: memberDrafts maps user ids to draft rules and sharedDraft holds
 * the common draft, and both are handed to TalkMemberDraftUpdater and TalkMemberInheritAction.
 * Reset and save go out through the callbacks, keyed by member.userId. Whether each button is
 * enabled depends on comparing draft with sharedDraft and baseline, and on
 * moderationState.isSubmitting.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkPolicyRules

/**
 * draft is the rule set shown and saved, while baseline is only used to decide whether there is
 * anything to save.
 */
internal class TalkModerationMemberPanel(
    private val member: TalkMemberSummary,
    private val hasOverride: Boolean,
    private val draft: TalkPolicyRules,
    private val memberDrafts: MutableState<Map<Int, TalkPolicyRules>>,
    private val moderationState: TalkModerationUiState,
    private val baseline: TalkPolicyRules,
    private val sharedDraft: MutableState<TalkPolicyRules>,
    private val onResetMemberPolicy: (Int) -> Unit,
    private val onSaveMemberPolicy: (Int, TalkPolicyRules) -> Unit,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = member.displayName.ifBlank { member.username },
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "@${member.username} / ${member.rankLabel} / ${if (hasOverride) "個別設定あり" else "共通設定を使用中"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        TalkPolicyEditor(
            value = draft,
            onChange = TalkMemberDraftUpdater(
                member,
                draft,
                memberDrafts,
            ),
        )
        Spacer(modifier = Modifier.height(14.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            TextButton(
                onClick = TalkMemberInheritAction(
                    member,
                    memberDrafts,
                    sharedDraft,
                ),
                enabled = draft != sharedDraft.value,
            ) {
                Text("共通に戻す")
            }
            TextButton(
                onClick = { onResetMemberPolicy(member.userId) },
                enabled = hasOverride && !moderationState.isSubmitting,
            ) {
                Text("個別設定を解除")
            }
            Button(
                onClick = { onSaveMemberPolicy(member.userId, draft) },
                enabled = !moderationState.isSubmitting && draft != baseline,
            ) {
                // The label reads as a save when an override exists and as creating one when it
                // does not.
                Text(if (hasOverride) "この人だけ保存" else "個別設定を作成")
            }
        }
    }
}
