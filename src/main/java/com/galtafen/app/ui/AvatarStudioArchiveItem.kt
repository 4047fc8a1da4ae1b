/*
 * Renders one lazy-list item that wraps the avatar studio preview content in a gradient surface
 * card. The class only stores its inputs; invoking it as a composable inside a LazyItemScope
 * passes all twelve of them unchanged to AvatarStudioPreviewContent. The MutableState fields are
 * shared with the caller, so writes made by the preview content are visible wherever the same
 * states are read.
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
import com.galtafen.app.ui.theme.ns

/**
 * The fields mirror AvatarStudioPreviewContent's parameters one to one, so a new parameter there
 * needs a matching field here.
 */
private class `AvatarStudioArchiveItem`(
    private val studioState: AvatarStudioStatePayload,
    private val currentArchiveUrl: String,
    private val currentArchive: AvatarArchiveEntry,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>,
    private val payload: AvatarStudioPayloadResponse,
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val avatarState: AvatarStudioUiState,
    private val archiveActionBusy: Boolean,
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val savingArchiveId: MutableState<String>,
    private val sharingArchiveId: MutableState<String>,
    private val filledReferenceCount: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The card supplies only the gradient background, and the preview content draws everything
        // inside it.
        ModuleSurfaceCard(
            brush = Brush.horizontalGradient(
                listOf(Color(0xFF3A2A14), ns(0xFF182536), ns(0xFF0C1420)),
            ),
        ) {
            // Arguments are forwarded by name with no transformation or defaults.
            AvatarStudioPreviewContent(
                studioState = studioState,
                currentArchiveUrl = currentArchiveUrl,
                currentArchive = currentArchive,
                previewArchiveEntry = previewArchiveEntry,
                payload = payload,
                requestArchiveDownload = requestArchiveDownload,
                avatarState = avatarState,
                archiveActionBusy = archiveActionBusy,
                requestArchiveShare = requestArchiveShare,
                savingArchiveId = savingArchiveId,
                sharingArchiveId = sharingArchiveId,
                filledReferenceCount = filledReferenceCount,
            )
        }
    }
}
