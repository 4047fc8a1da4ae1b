/*
 * Drops all pending uploads by assigning a new empty list, which makes the attachment label show
 * its "choose" text again.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class EntryUploadsClearer(
    private val entryUploads: MutableState<List<PendingChronicleUploadSelection>>,
) : () -> Unit {
    override fun invoke() {
        entryUploads.value = emptyList()
    }
}
