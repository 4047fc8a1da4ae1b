/*
 * Renders a list-item card where the user picks a target month, asks for a monthly reward
 * suggestion, and then reviews and shares that suggestion. Month, note and recipient set live in
 * MutableState values owned by the caller. The text fields and helper composables write them, and
 * the buttons read them at click time. Both buttons stay disabled while
 * uiState.trading.isSubmitting is true. The sharing section appears only once
 * uiState.trading.rewardSuggestion is non-null.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.EconomySnapshotResponse
import com.galtafen.app.data.MonthlyRewardSuggestion

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.QuartersRewardItem(
    rewardMonth: MutableState<String>,
    onSuggestMonthlyReward: (String) -> Unit,
    uiState: GaltaFenUiState,
    shareNote: MutableState<String>,
    canViewDirectMoney: Boolean,
    trading: EconomySnapshotResponse,
    selectedShareRecipients: MutableState<Set<Int>>,
    onShareMonthlyReward: (List<Int>, String, MonthlyRewardSuggestion) -> Unit
) {
    ExpansionSurfaceCard {
        Text(
            "ShiShi報酬提案",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(8.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // RewardMonthShortcuts gets the same state as the text field below, so a shortcut
            // overwrites typed text and typing overwrites a shortcut choice.
            RewardMonthShortcuts(rewardMonth)
        }
        OutlinedTextField(
            value = rewardMonth.value,
            onValueChange = { rewardMonth.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("対象月") },
            singleLine = true
        )
        Spacer(Modifier.height(10.dp))
        Button(
            onClick = { onSuggestMonthlyReward(rewardMonth.value) },
            enabled = !uiState.trading.isSubmitting
        ) {
            Text(if (uiState.trading.isSubmitting) "計算中..." else "報酬を提案")
        }
        // Copying to a local val lets the null check smart-cast it, and the share click lambda
        // below captures this same non-null value.
        val rewardSuggestion = uiState.trading.rewardSuggestion
        if (rewardSuggestion != null) {
            Spacer(Modifier.height(12.dp))
            Text(
                "${rewardSuggestion.month} / 1コイン ${rewardSuggestion.coinRateYenPerCoin.formatCoinRate()} / 報告とシフトから算出",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            for (member in rewardSuggestion.members) {
                Spacer(Modifier.height(8.dp))
                // Passes true as the third argument, while received shares render the same member
                // card with false.
                RewardSuggestionMemberCard(member, canViewDirectMoney, true)
            }
            Spacer(Modifier.height(12.dp))
            Text(
                "別船の船長クラスへ共有",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The chips get the trading snapshot and write into selectedShareRecipients, which
                // the share button below reads for both its enabled state and its payload.
                ShareRecipientChips(trading, selectedShareRecipients)
            }
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = shareNote.value,
                onValueChange = { shareNote.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("共有メモ") },
                singleLine = false,
                minLines = 2
            )
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = {
                    onShareMonthlyReward(selectedShareRecipients.value.toList(), shareNote.value, rewardSuggestion)
                },
                enabled = !uiState.trading.isSubmitting && selectedShareRecipients.value.isNotEmpty()
            ) {
                Text(if (uiState.trading.isSubmitting) "共有中..." else "共有する")
            }
        }
    }
}
