/*
 * Starts a single-image pick for one reference slot, storing slotIndex in the shared
 * pendingSlotIndex and then launching a picker that returns at most one Uri.
 */
package com.galtafen.app.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableIntState

private class `PickSingleImageForSlot`(
    private val slotIndex: Int,
    private val singleImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingSlotIndex: MutableIntState,
) {
    operator fun invoke() {
        // The slot index is written before launch, so it is already in place whenever the picker's
        // result arrives.
        pendingSlotIndex.intValue = slotIndex
        singleImagePicker.launch(crewImageOnlyRequest())
    }
}
