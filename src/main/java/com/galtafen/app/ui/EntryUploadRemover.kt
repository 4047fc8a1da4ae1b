/*
 * Removes a pending upload by matching its uri. Every selection sharing that uri is dropped, and
 * an unknown uri leaves the list unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class EntryUploadRemover(
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
) : (PendingChronicleUploadSelection) -> Unit {
    override fun invoke(upload: PendingChronicleUploadSelection) {
        entryUploads.value = entryUploads.value.filterNot { it.uri == upload.uri }
    }
}
