/*
 * Renders one reference-image slot of a lazy list as an AvatarReferenceSlotCard, where the item
 * value is the slot number used to find its reference image. Picking first stores the slot in
 * pendingSlotIndex and then launches the image-only picker. The picker result carries only a Uri,
 * so its handler needs pendingSlotIndex to know the target slot.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.galtafen.app.data.AvatarReferenceImage

internal class SlotItemContent(
    private val items: List<Int>,
    private val referenceBySlot: Map<Int, AvatarReferenceImage?>,
    private val uiState: GaltaFenUiState,
    private val avatarState: AvatarStudioUiState,
    private val singleImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingSlotIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val slotIndex = items[index]
        // A slot missing from the map and a slot mapped to null both give a null reference.
        val reference = referenceBySlot[slotIndex]
        AvatarReferenceSlotCard(
            slotIndex = slotIndex,
            reference = reference,
            serverUrl = uiState.serverUrl,
            isSubmitting = avatarState.isSubmitting,
            onPick = {
                pendingSlotIndex.intValue = slotIndex
                singleImagePicker.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            },
        )
    }
}
