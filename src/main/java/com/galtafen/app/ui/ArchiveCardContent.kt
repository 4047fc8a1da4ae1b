/*
 * Renders one archive card for a lazy list by wrapping AvatarStudioCardContent in a gradient
 * ModuleSurfaceCard. The constructor captures everything the card needs: studio state, the archive
 * being shown, the download and share callbacks, and shared MutableState holders for the preview
 * entry and the in-progress save and share ids. invoke passes all of these through unchanged.
 * Because the holders are passed by reference, the caller sees any write made to them.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * The fields are read-only vals, so an instance reflects the values of one moment, and different
 * values need a new instance.
 */
internal class ArchiveCardContent(
    private val studioState: AvatarStudioStatePayload,
    private val currentArchiveUrl: String?,
    private val currentArchive: AvatarArchiveEntry?,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>,
    private val payload: AvatarStudioPayloadResponse,
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val avatarState: AvatarStudioUiState,
    private val archiveActionBusy: Boolean,
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val savingArchiveId: MutableState<String?>,
    private val sharingArchiveId: MutableState<String?>,
    private val filledReferenceCount: Int,
) {
    /**
     * The item scope is not read. Output depends only on the values captured in the constructor.
     */
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        // The gradient runs left to right through three fixed colours, from a warm brown through
        // navy to a near-black blue.
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(Color(0xFF3A2A14), Color(0xFF182536), Color(0xFF0C1420)),
            ),
        ) {
            // Every constructor value is forwarded one to one. The three MutableState parameters
            // are passed as the holders themselves rather than their current values, so the inner
            // content can both observe and change them.
            AvatarStudioCardContent(
                studioState = studioState,
                currentArchiveUrl = currentArchiveUrl,
                currentArchive = currentArchive,
                previewArchiveEntryState = previewArchiveEntry,
                payloadResponse = payload,
                requestArchiveDownload = requestArchiveDownload,
                avatarState = avatarState,
                archiveActionBusy = archiveActionBusy,
                requestArchiveShare = requestArchiveShare,
                savingArchiveIdState = savingArchiveId,
                sharingArchiveIdState = sharingArchiveId,
                filledReferenceCount = filledReferenceCount,
            )
        }
    }
}
