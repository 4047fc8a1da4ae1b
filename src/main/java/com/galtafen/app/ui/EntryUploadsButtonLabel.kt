/*
 * Attachment button label that shows one fixed string when no uploads are selected and another
 * once the selection list is non-empty.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class EntryUploadsButtonLabel(
    private val entryUploadsState: MutableState<List<PendingChronicleUploadSelection>>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            Text(if (entryUploadsState.value.isEmpty()) "添付を選ぶ" else "添付を差し替える")
        }
    }
}
