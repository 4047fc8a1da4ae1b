/*
 * Renders one row of a lazy list as an AvatarArchiveCard. It picks the entry by index and derives
 * the current, pending, busy, saving and sharing flags by comparing the entry id with shared
 * screen state. The card's buttons call the caller's handlers or set the preview state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarStudioStatePayload

internal class ArchiveItemContent(
    private val items: List<AvatarArchiveEntry>,
    private val uiState: GaltaFenUiState,
    private val studioState: AvatarStudioStatePayload,
    private val pendingArchiveIds: kotlin.collections.Set<String>,
    private val avatarState: AvatarStudioUiState,
    private val archiveActionBusy: Boolean,
    private val onSelectArchive: (String) -> Unit,
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val savingArchiveId: MutableState<String?>,
    private val sharingArchiveId: MutableState<String?>,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside items, so the list must be sized
        // from this same items list.
        val entry = items[index]
        // Reading savingArchiveId and sharingArchiveId here makes the card recompose when either
        // id changes, and a null id matches no entry.
        AvatarArchiveCard(
            entry = entry,
            serverUrl = uiState.serverUrl,
            isCurrent = studioState.currentArchiveId == entry.id,
            isPending = pendingArchiveIds.contains(entry.id),
            isBusy = avatarState.isSubmitting || archiveActionBusy,
            isSaving = savingArchiveId.value == entry.id,
            isSharing = sharingArchiveId.value == entry.id,
            onUse = { onSelectArchive(entry.id) },
            onView = { previewArchiveEntry.value = entry },
            onDownload = { requestArchiveDownload(entry) },
            onShare = { requestArchiveShare(entry) },
        )
    }
}
