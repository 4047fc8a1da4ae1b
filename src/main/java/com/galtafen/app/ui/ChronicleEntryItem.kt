/*
 * Renders the composer card for a new chronicle entry as one lazy-list row. The title, body,
 * attachment list and error message live in MutableState holders owned by the caller, so every
 * edit here is written straight back to the parent screen. Attachments are chosen through the
 * passed-in document picker, and the pending-uploads panel can drop one selection or all of them.
 * A submit click starts a coroutine in the given scope, which hands the same state holders to
 * ChronicleEntrySubmitAction.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Composer card for a new chronicle entry: title, body, attachments and the submit button. */
internal class ChronicleEntryItem(
    private val entryTitle: MutableState<String>,
    private val entryBody: MutableState<String>,
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
    private val canSubmitEntry: Boolean,
    private val entryPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val localActionError: MutableState<String?>,
    private val scope: CoroutineScope,
    private val onSubmitPost: (String?, String?, String?, String?, String?, String?, String?, List<BinaryUploadPart>) -> Unit,
    private val context: Context,
    private val saluteState: SaluteUiState,
) {
    /**
     * Reading the MutableState values here subscribes this composable to them, so any change to
     * the title, body or uploads recomposes the card.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ExpansionSurfaceCard {
            OutlinedTextField(
                value = entryTitle.value,
                onValueChange = { entryTitle.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("\u30bf\u30a4\u30c8\u30eb") },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = entryBody.value,
                onValueChange = { entryBody.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("\u672c\u6587") },
                minLines = 5
            )
            Spacer(modifier = Modifier.height(10.dp))
            TextButton(
                onClick = {
                    localActionError.value = ""
                    entryPicker.launch(arrayOf("*/*"))
                }
            ) {
                // The count follows the live selection list, so two picks show (2).
                Text("\u30d5\u30a1\u30a4\u30eb\u3092\u6dfb\u4ed8 (${entryUploads.value.size})")
            }
            // `List - element` removes only the first equal selection, so an identical duplicate
            // pick stays in the list.
            ChroniclePendingUploadsPanel(
                entryUploads.value,
                { selection -> entryUploads.value = entryUploads.value - selection },
                { entryUploads.value = emptyList() }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // `enabled` is fixed when this item is built, so the button's enabled state changes
            // only when a new item is created with a different canSubmitEntry.
            Button(
                onClick = {
                    // The title, body and attachments go out as a report; the screen clears the
                    // fields once the post is accepted.
                    scope.launch {
                        // A new action is built on each click from the current holders and run
                        // with the coroutine scope.
                        ChronicleEntrySubmitAction(onSubmitPost, localActionError, entryUploads, context, entryTitle, entryBody)(this)
                    }
                },
                enabled = canSubmitEntry
            ) {
                // While the chronicle submit is in progress, a small spinner sits before the
                // label.
                if (saluteState.isSubmittingChronicle) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text("\u6295\u7a3f\u3059\u308b")
            }
        }
    }
}
