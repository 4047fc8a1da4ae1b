/*
 * Builds the body of the salute expansion card: title and recipient fields, a row of member items
 * from the snapshot, an audio picker button with a summary of the picked files, the submit button
 * and a button that calls onOpenShishi. The class keeps no state of its own. Every value it shows
 * is read from caller-owned MutableState holders, and every edit is written straight back into
 * them. The submit action reads the same holders later, so what it sends is whatever the fields
 * hold when it runs.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
        // Each keystroke replaces the title holder's value, and recomposition reads it back, so
        // the field shows what the holder holds.
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("タイトル") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedTextField(
            value = recipient.value,
            onValueChange = { recipient.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("宛先") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The member items get the snapshot, which may be null, and the same recipient holder that
        // the field above edits.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { saluteMemberItems(snapshot, recipient) }
        Spacer(modifier = Modifier.height(10.dp))
        // The click goes to an action object that wraps the launcher, and the label is built from
        // the current list of picked files.
        TextButton(
            onClick = SaluteAudioPickAction(audioPicker),
        ) {
            SaluteAudioButtonLabel(selectedAudioFiles)()
        }
        // One line is shown per picked file. For example, displayName a.m4a with durationSec 12
        // shows "a.m4a / " plus the formatted size plus " / 12s".
        if (selectedAudioFiles.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            for (pendingAudioUploadSelection in selectedAudioFiles.value) {
                Text(
                    text = pendingAudioUploadSelection.displayName + " / " + formatBytes(pendingAudioUploadSelection.sizeBytes) + " / " + pendingAudioUploadSelection.durationSec + "s",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The action keeps the state holders, not their current values, so it submits whatever is
        // current when it runs. Disabled while a submission is in progress.
        Button(
            onClick = SaluteSubmitAction(context, selectedAudioFiles, title, recipient, onSubmit, scope),
            enabled = !saluteState.isSubmitting,
        ) {
            SaluteSubmitButtonContent(saluteState)()
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The callback is passed through unchanged, so this button does nothing else on click.
        TextButton(
            onClick = onOpenShishi,
        ) {
            Text("シシを開く")
        }
    }
}
