/*
 * Builds the rows of the avatar studio's lazy list from screen values, state holders and callbacks
 * that the caller passes in. Status rows come first: a loading card while no studio payload exists
 * yet, then any error, picker and archive banners. Once a payload exists, it appends the preview,
 * the generation panel, eight reference slots, the actions, the wardrobe slots and the archive
 * rows, in that fixed order. The MutableState holders go to the child sections unchanged, so those
 * sections and this builder read and write the same feedback, preview and busy-id values.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarReferenceImage
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * Implements the (LazyListScope) -> Unit function type, so an instance can be passed directly as
 * list content. All constructor values are vals, so a changed plain value such as canGenerate or
 * cooldownActive needs a new instance.
 */
internal class AvatarStudioListContent(
    private val avatarState: AvatarStudioUiState,
    private val studio: AvatarStudioStatePayload?,
    private val pickerFeedback: MutableState<String?>,
    private val archiveActionFeedback: MutableState<String?>,
    private val archiveActionMessage: MutableState<String?>,
    private val currentArchiveUrl: String?,
    private val currentArchive: AvatarArchiveEntry?,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>,
    private val response: AvatarStudioPayloadResponse,
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val archiveActionBusy: Boolean,
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val savingArchiveId: MutableState<String?>,
    private val sharingArchiveId: MutableState<String?>,
    private val filledReferenceCount: Int,
    private val cooldownActive: Boolean,
    private val multipleImagePicker: ManagedActivityResultLauncher<String, List<@JvmSuppressWildcards Uri>>,
    private val referenceBySlot: Map<Int, AvatarReferenceImage>,
    private val uiState: GaltaFenUiState,
    private val singleImagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val pendingSlotIndex: MutableIntState,
    private val canGenerate: Boolean,
    private val onSetGender: (String) -> Unit,
    private val onRequestGeneration: () -> Unit,
    private val onUseRefreshTicket: () -> Unit,
    private val onEquipItem: (String, String) -> Unit,
    private val onEquipColor: (String, String) -> Unit,
    private val pendingArchiveIds: Set<String>,
    private val onSelectArchive: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The full loading card appears only before any payload exists. With a payload loaded, a
        // reload adds the smaller refreshing card below the preview instead. So isLoading=true
        // with studio=null gives this card and nothing from the studio block.
        if (avatarState.isLoading && studio == null) {
            lazyColumn.item { AvatarStudioLoadingCard() }
        }
        if (!avatarState.errorMessage.isNullOrBlank()) {
            lazyColumn.item { AvatarStudioErrorBanner(avatarState) }
        }
        // Each feedback holder is read when the list is built, so its banner appears only for a
        // non-blank value at that moment. The banner receives the holder itself rather than the
        // string.
        if (!pickerFeedback.value.isNullOrBlank()) {
            lazyColumn.item { AvatarStudioPickerFeedbackBanner(pickerFeedback) }
        }
        if (!archiveActionFeedback.value.isNullOrBlank()) {
            lazyColumn.item { AvatarStudioArchiveFeedbackBanner(archiveActionFeedback) }
        }
        if (!archiveActionMessage.value.isNullOrBlank()) {
            lazyColumn.item { AvatarStudioArchiveMessageBanner(archiveActionMessage) }
        }
        // Every section below needs the payload, so a null studio leaves the list with at most the
        // status rows above.
        studio?.let { payload ->
            lazyColumn.item {
                AvatarStudioPreviewSection(
                    studio = payload,
                    currentArchiveUrl = currentArchiveUrl,
                    currentArchive = currentArchive,
                    previewArchiveEntry = previewArchiveEntry,
                    response = response,
                    requestArchiveDownload = requestArchiveDownload,
                    avatarState = avatarState,
                    archiveActionBusy = archiveActionBusy,
                    requestArchiveShare = requestArchiveShare,
                    savingArchiveId = savingArchiveId,
                    sharingArchiveId = sharingArchiveId,
                    filledReferenceCount = filledReferenceCount
                )
            }
            if (avatarState.isLoading) {
                lazyColumn.item { AvatarStudioRefreshingCard() }
            }
            lazyColumn.item { AvatarStudioIntroCard() }
            lazyColumn.item {
                AvatarStudioGenerationPanel(
                    avatarState = avatarState,
                    filledReferenceCount = filledReferenceCount,
                    cooldownActive = cooldownActive,
                    multipleImagePicker = multipleImagePicker
                )
            }
            // One row per reference photo slot, indexes 0 through 7.
            lazyColumn.items(
                items = (0..7).toList(),
                key = ::avatarSectionKey
            ) { slotIndex ->
                AvatarStudioReferenceSlotItem(
                    slotIndex = slotIndex,
                    referenceBySlot = referenceBySlot,
                    uiState = uiState,
                    avatarState = avatarState,
                    singleImagePicker = singleImagePicker,
                    pendingSlotIndex = pendingSlotIndex
                )
            }
            lazyColumn.item { AvatarStudioActionsHeader() }
            lazyColumn.item {
                AvatarStudioActionsPanel(
                    payload = payload,
                    cooldownActive = cooldownActive,
                    canGenerate = canGenerate,
                    avatarState = avatarState,
                    onSetGender = onSetGender,
                    onRequestGeneration = onRequestGeneration,
                    onUseRefreshTicket = onUseRefreshTicket
                )
            }
            lazyColumn.item { AvatarStudioWardrobeIntro() }
            // The empty card replaces the slot cards only when items and colors are both empty.
            // With colors but no items, every slot card is still built, each with an empty
            // ownedItems list.
            if (payload.wardrobe.items.isEmpty() && payload.wardrobe.colors.isEmpty()) {
                lazyColumn.item { AvatarWardrobeEmptyCard() }
            } else {
                // Slot cards follow the order of avatarStudioSlotMetas. For each card, the
                // equipped assignment is the first entry whose slot matches the meta id, or null
                // if none does. Owned items are filtered by the meta's category, so an item whose
                // category matches no meta appears in no card. The equip callbacks are remembered
                // per slotMeta, with its id bound as the first argument. A card keeps the same
                // lambda across recompositions until onEquipItem, onEquipColor or the meta
                // changes.
                lazyColumn.items(
                    items = avatarStudioSlotMetas,
                    key = ::avatarStudioSlotKey
                ) { slotMeta ->
                    AvatarWardrobeSlotCard(
                        slotMeta = slotMeta,
                        assignment = payload.wardrobe.equipped.firstOrNull { it.slot == slotMeta.id },
                        ownedItems = payload.wardrobe.items.filter { it.category == slotMeta.category },
                        colorOptions = payload.wardrobe.colors,
                        serverUrl = uiState.serverUrl,
                        isBusy = avatarState.isSubmitting,
                        onEquipItem = remember(onEquipItem, slotMeta) {
                            { itemId -> onEquipItem(slotMeta.id, itemId) }
                        },
                        onEquipColor = remember(onEquipColor, slotMeta) {
                            { colorId -> onEquipColor(slotMeta.id, colorId) }
                        }
                    )
                }
            }
            lazyColumn.item { AvatarStudioArchiveIntro() }
            // An empty archive shows a single placeholder card. Otherwise each entry becomes a row
            // keyed through avatarArchiveKey, sharing the busy ids, the pending set and the
            // preview holder with the preview section above.
            if (payload.archive.isEmpty()) {
                lazyColumn.item { AvatarArchiveEmptyCard() }
            } else {
                lazyColumn.items(
                    items = payload.archive,
                    key = ::avatarArchiveKey
                ) { entry ->
                    AvatarArchiveEntryRow(
                        entry = entry,
                        uiState = uiState,
                        studio = payload,
                        pendingArchiveIds = pendingArchiveIds,
                        avatarState = avatarState,
                        archiveActionBusy = archiveActionBusy,
                        onSelectArchive = onSelectArchive,
                        requestArchiveDownload = requestArchiveDownload,
                        requestArchiveShare = requestArchiveShare,
                        savingArchiveId = savingArchiveId,
                        sharingArchiveId = sharingArchiveId,
                        previewArchiveEntry = previewArchiveEntry
                    )
                }
            }
        }
    }
}
