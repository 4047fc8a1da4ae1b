/*
 * Drops one picked upload from the shared pending list.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleMaterialUploadRemove(
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>
) : (PendingChronicleUploadSelection) -> Unit {
    override fun invoke(item: PendingChronicleUploadSelection) {
        // Matching is by uri, so all entries with that uri are removed together.
        materialUploads.value = materialUploads.value.filterNot { it.uri == item.uri }
    }

}
