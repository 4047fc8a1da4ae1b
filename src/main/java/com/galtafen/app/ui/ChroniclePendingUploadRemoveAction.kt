/*
 * Binds a remove callback to one pending upload, so invoking it removes exactly that selection.
 */
package com.galtafen.app.ui

internal class ChroniclePendingUploadRemoveAction(
    private val onRemove: (PendingChronicleUploadSelection) -> Unit,
    private val upload: PendingChronicleUploadSelection
) : () -> Unit {
    override fun invoke() = onRemove(upload)
}
