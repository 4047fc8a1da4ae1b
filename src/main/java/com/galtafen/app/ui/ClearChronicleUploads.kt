/*
 * Discards all pending upload selections by resetting the shared list to empty.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ClearChronicleUploads(private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>) : () -> Unit {
    override fun invoke() {
        entryUploads.value = emptyList()
    }
}
