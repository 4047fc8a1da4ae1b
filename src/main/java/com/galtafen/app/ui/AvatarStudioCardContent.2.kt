package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * Stateless body of the avatar studio card. Every choice goes out through the callbacks, so a
 * selection shows only after the caller passes an updated studioState.
 */
@Composable
internal fun ColumnScope.AvatarStudioCardContent(
    studioState: AvatarStudioStatePayload,
    cooldownActive: Boolean,
    canGenerate: Boolean,
    avatarState: AvatarStudioUiState,
    onSetGender: (String) -> Unit,
    onRequestGeneration: () -> Unit,
    onUseRefreshTicket: () -> Unit
) {
        Text(
            text = "性別指定と更新チケットは生成条件に反映されます。生成中は自動で最新状態を取り直します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "性別指定",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // These keys must match the values studioState.gender carries. Any other value leaves
            // every chip unselected. The chips are locked while a submission is pending.
            listOf("neutral", "male", "female").forEach { gender ->
                FilterChip(
                    selected = studioState.gender == gender,
                    onClick = { onSetGender(gender) },
                    label = { Text(genderChipLabel(gender)) },
                    enabled = !avatarState.isSubmitting
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = onRequestGeneration,
                enabled = !avatarState.isSubmitting && canGenerate,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    when {
                        // Only "running" and "ready" get their own label. Any other status,
                        // including unexpected ones, falls back to the first-time label.
                        studioState.generationStatus == "running" -> "生成中..."
                        studioState.generationStatus == "ready" -> "再生成する"
                        else -> "生成する"
                    }
                )
            }
            // A refresh ticket is only offered while the regular cooldown is running.
            Button(
                onClick = onUseRefreshTicket,
                enabled = !avatarState.isSubmitting && studioState.refreshTicketCount > 0 && cooldownActive,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                modifier = Modifier.weight(1f)
            ) {
                Text("更新チケットで即再生成")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = when {
                studioState.generationStatus == "running" -> "現在生成中です。完了するとアーカイブ欄に新しい 8 パターンが追加されます。"
                cooldownActive -> "通常再生成は前回から 2 週間後です。急ぐ場合は更新チケットを使ってください。"
                canGenerate -> "参照画像がそろっているため、いま生成できます。"
                else -> "まず参照画像を 8 枚そろえてください。"
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
}
