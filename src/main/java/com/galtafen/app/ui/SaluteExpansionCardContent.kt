package com.galtafen.app.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.SaluteSnapshotResponse

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own. Every field reads and writes the caller's MutableState, so the caller
 * keeps the form values.
 */
internal class SaluteExpansionCardContent(
    private val title: MutableState<String>,
    private val recipient: MutableState<String>,
    private val saluteState: SaluteUiState,
    private val onOpenShishi: () -> Unit,
    private val snapshot: SaluteSnapshotResponse?,
    private val selectedAudioFiles: MutableState<List<PendingAudioUploadSelection>>,
    private val audioPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val context: Context,
    private val onSubmit: (String, String, Int, List<BinaryUploadPart>) -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        val value = title.value
        val onValueChange: (String) -> Unit = { title.value = it }
        val modifier = Modifier.fillMaxWidth()
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            label = { Text("タイトル") },
            singleLine = true,
        )
        // One bare Modifier is shared by every spacer. height() returns a new modifier each time
        // and leaves this one unchanged.
        val modifier_1 = Modifier
        val dp = 10.dp
        Spacer(modifier = modifier_1.height(dp))
        val value_1 = recipient.value
        val onValueChange_1: (String) -> Unit = { recipient.value = it }
        val modifier_2 = Modifier.fillMaxWidth()
        OutlinedTextField(
            value = value_1,
            onValueChange = onValueChange_1,
            modifier = modifier_2,
            label = { Text("宛先") },
            singleLine = true,
        )
        Spacer(modifier = modifier_1.height(dp))
        val dp_1 = 8.dp
        val horizontalArrangement_1 = Arrangement.spacedBy(dp_1)
        // Gets the same recipient state as the text field above, so both show one value.
        val content: LazyListScope.() -> Unit = { saluteMemberItems(snapshot, recipient) }
        LazyRow(
            horizontalArrangement = horizontalArrangement_1,
            content = content,
        )
        Spacer(modifier = modifier_1.height(dp))
        val onClick = SaluteAudioPickAction(audioPicker)
        TextButton(
            onClick = onClick,
        ) {
            SaluteAudioButtonLabel(selectedAudioFiles)()
        }
        // The file list and its extra spacer appear only when at least one file is selected.
        if (!selectedAudioFiles.value.isEmpty()) {
            Spacer(modifier = modifier_1.height(dp_1))
            for (pendingAudioUploadSelection in selectedAudioFiles.value) {
                // durationSec is printed raw with an "s" suffix, so 12 shows as "12s".
                val str = pendingAudioUploadSelection.displayName + " / " + formatBytes(pendingAudioUploadSelection.sizeBytes) + " / " + pendingAudioUploadSelection.durationSec + "s"
                val color = MaterialTheme.colorScheme.onSurfaceVariant
                val style = MaterialTheme.typography.bodySmall
                Text(
                    text = str,
                    color = color,
                    style = style,
                )
                Spacer(modifier = modifier_1.height(4.dp))
            }
        }
        Spacer(modifier = modifier_1.height(dp))
        // The action keeps the state holders, not their current values, so it submits whatever is
        // current when it runs.
        val onClick_1 = SaluteSubmitAction(context, selectedAudioFiles, title, recipient, onSubmit, scope)
        // Disabled while a submission is in progress.
        val enabled = !saluteState.isSubmitting
        Button(
            onClick = onClick_1,
            enabled = enabled,
        ) {
            SaluteSubmitButtonContent(saluteState)()
        }
        Spacer(modifier = modifier_1.height(dp))
        val onClick_2 = onOpenShishi
        TextButton(
            onClick = onClick_2,
        ) {
            Text("シシを開く")
        }
    }
}
