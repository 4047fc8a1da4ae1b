/*
 * Drops one pending upload from the shared selection list when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleUploadRemover(private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>) : (PendingChronicleUploadSelection) -> Unit {
    override fun invoke(upload: PendingChronicleUploadSelection) {
        // Matching is by uri, so every entry sharing that uri is removed.
        entryUploads.value = entryUploads.value.filterNot { it.uri == upload.uri }
    }
}
