/*
 * Renders a card that lets the captain change one crew member's ★ and ✦ amounts directly. Every
 * form value lives in a MutableState supplied by the caller. This item reads those values and
 * writes edits back, so the chosen id, both change strings and the reason survive recomposition
 * and scrolling. Chips built from trading.captain's members set the target id. Two filtered number
 * fields and a free-text reason collect the input, and the button hands all four values to
 * onDistributePoints. uiState.trading.isSubmitting disables the button and changes its label while
 * a request is in flight.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.EconomySnapshotResponse

/**
 * 進物部屋の LazyColumn item。船長室から船員の金貨 (★ / ✦) を直接調整するカードを表示する。
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("LongParameterList")
@Composable
internal fun LazyItemScope.QuartersExpansionItem(
    trading: EconomySnapshotResponse,
    distributionReason: MutableState<String>,
    uiState: GaltaFenUiState,
    onDistributePoints: (targetUserId: Int, fortuneChange: Int, cursedChange: Int, reason: String) -> Unit,
    distributionTargetUserId: MutableIntState,
    distributionFortuneChange: MutableState<String>,
    distributionCursedChange: MutableState<String>,
) {
    ExpansionSurfaceCard {
        Text(
            text = "船長室から船員の金貨を直接調整します。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // This is true when captain is null, members is null or the list is empty; in all three
        // cases only the notice is shown and no form is built.
        if (trading.captain?.members.isNullOrEmpty()) {
            Text(
                text = "調整対象の船員がまだいません。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Text(
                text = "対象船員",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The nullable chain is read again here, and orEmpty keeps the loop total. A chip
                // shows as selected only when its userId equals the stored target id, so if the
                // stored id matches no member, no chip appears selected.
                trading.captain?.members.orEmpty().forEach { member ->
                    FilterChip(
                        selected = distributionTargetUserId.intValue == member.userId,
                        onClick = { distributionTargetUserId.intValue = member.userId },
                        label = { Text(member.userId.toString()) },
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The filter keeps digits and '-' wherever they occur. Typing "+10" stores "10"
                // because '+' is dropped, and "1-2" is kept as typed. A Text keyboard is used so
                // that the minus key is available.
                OutlinedTextField(
                    value = distributionFortuneChange.value,
                    onValueChange = { value ->
                        distributionFortuneChange.value = value.filter { ch -> ch.isDigit() || ch == '-' }
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("★増減") },
                    placeholder = { Text("+10") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    singleLine = true,
                )
                // The ✦ field applies the same digit-and-minus filter as the ★ field, so the two
                // parse identically at submit time.
                OutlinedTextField(
                    value = distributionCursedChange.value,
                    onValueChange = { value ->
                        distributionCursedChange.value = value.filter { ch -> ch.isDigit() || ch == '-' }
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("✦増減") },
                    placeholder = { Text("-5") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The reason is unfiltered and multi-line, and it is passed to the callback exactly as
            // typed.
            OutlinedTextField(
                value = distributionReason.value,
                onValueChange = { distributionReason.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("理由") },
                placeholder = { Text("理由を入力") },
                singleLine = false,
                minLines = 2,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // This is derived from the same submitting flag as the label, so taps are ignored for
            // as long as the flag stays set.
            val enabled = !uiState.trading.isSubmitting
            Button(
                onClick = {
                    onDistributePoints(
                        distributionTargetUserId.intValue,
                        distributionFortuneChange.value.toIntOrNull() ?: 0,
                        distributionCursedChange.value.toIntOrNull() ?: 0,
                        distributionReason.value,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
            ) {
                // The label follows the same flag that disables the button, so the disabled state
                // always shows the in-progress text.
                Text(if (uiState.trading.isSubmitting) "調整中…" else "調整する")
            }
        }
    }
}
