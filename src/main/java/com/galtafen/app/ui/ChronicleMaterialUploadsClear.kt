/*
 * Empties the shared pending upload list in one assignment, discarding every picked material at
 * once.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class ChronicleMaterialUploadsClear(
    private val materialUploads: MutableState<List<PendingChronicleUploadSelection>>
) : () -> Unit {
    override fun invoke() {
        materialUploads.value = emptyList()
    }

}
