/*
 * Builds a lazy-list card where the user picks an action, edits a date and starts audience
 * generation. The date lives in a MutableState owned by the caller, so the text field writes to it
 * and each generate action reads its current value when clicked. The first chip and the button
 * both pass that date to onGenerate, while the second chip calls onOpenCaptainReport. While
 * SaluteUiState.isGeneratingAudience is true, the button is disabled and shows a spinner.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * FlowRow is an experimental layout API, so this opt-in is needed for the chip row to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.ShishiAudienceGenerateItem(
    dateState: MutableState<String>,
    onGenerate: (String) -> Unit,
    saluteState: SaluteUiState,
    onOpenCaptainReport: () -> Unit,
) {
    ExpansionSurfaceCard {
        val bodySmall = MaterialTheme.typography.bodySmall
        Text(
            text = "船長向けの確認導線です。報告を束ねて読むか、船長視点の問題行動を ShiShi に渡すかを選べます。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = bodySmall,
        )
        Spacer(Modifier.height(10.dp))
        val chipSpacing = 8.dp
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(chipSpacing),
            verticalArrangement = Arrangement.spacedBy(chipSpacing),
        ) {
            // The selected flags are constants, so this chip always looks selected and the next
            // always unselected, whichever was tapped.
            FilterChip(
                selected = true,
                onClick = { onGenerate(dateState.value) },
                label = { Text("報告を束ねて読む") },
            )
            FilterChip(
                selected = false,
                onClick = onOpenCaptainReport,
                label = { Text("問題行動を ShiShi に渡す") },
            )
        }
        Spacer(Modifier.height(12.dp))
        val date = dateState.value
        OutlinedTextField(
            value = date,
            onValueChange = { dateState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("日付") },
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = { onGenerate(dateState.value) },
            enabled = !saluteState.isGeneratingAudience,
        ) {
            if (saluteState.isGeneratingAudience) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(10.dp))
            }
            Text(text = "謁見を生成")
        }
    }
}
