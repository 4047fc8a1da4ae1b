/*
 * Label for the attachment button, which reads "choose attachment" while no uploads are pending
 * and "replace attachment" once any exist.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EntryAttachmentLabel(
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading entryUploads.value during composition makes the label recompose whenever the
        // list changes.
        Text(
            if (entryUploads.value.isEmpty()) {
                "添付を選ぶ"
            } else {
                "添付を差し替える"
            },
        )
    }
}
