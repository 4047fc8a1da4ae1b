/*
 * Turns Avatar Studio screen state into lazy-list items: invoking it with a LazyListScope appends
 * items in a fixed top-to-bottom order. The first-load, error, picker feedback and archive action
 * banners come first and depend only on the state values. Everything else is added only when the
 * studio payload is non-null. That part adds the current archive card, a refresh notice, workflow
 * and status items, eight keyed reference-image slots, the generation card, wardrobe controls and
 * the archive list. Callbacks and mutable states are handed to the child items unchanged, and this
 * class triggers no actions itself.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarReferenceImage
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload

/**
 * Implements a function of LazyListScope, so one instance built with the screen's current values
 * can be passed as list content. It keeps no state beyond these constructor values.
 */
internal class AvatarStudioScreenListContent(
    private val avatarState: AvatarStudioUiState,
    private val studio: AvatarStudioStatePayload?,
    private val pickerFeedback: MutableState<String?>,
    private val archiveActionFeedback: MutableState<String?>,
    private val archiveActionMessage: MutableState<String?>,
    private val currentArchiveUrl: String?,
    private val currentArchive: AvatarArchiveEntry?,
    private val previewArchiveEntry: MutableState<AvatarArchiveEntry?>,
    private val payloadResponse: AvatarStudioPayloadResponse,
    private val requestArchiveDownload: (AvatarArchiveEntry) -> Unit,
    private val archiveActionBusy: Boolean,
    private val requestArchiveShare: (AvatarArchiveEntry) -> Unit,
    private val savingArchiveId: MutableState<String?>,
    private val sharingArchiveId: MutableState<String?>,
    private val filledReferenceCount: Int,
    private val cooldownActive: Boolean,
    private val multipleImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val referenceBySlot: Map<Int, AvatarReferenceImage>,
    private val uiState: GaltaFenUiState,
    private val singleImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingSlotIndex: MutableIntState,
    private val canGenerate: Boolean,
    private val onSetGender: (String) -> Unit,
    private val onRequestGeneration: () -> Unit,
    private val onUseRefreshTicket: () -> Unit,
    private val onEquipItem: (String, String) -> Unit,
    private val onEquipColor: (String, String) -> Unit,
    private val pendingArchiveIds: Set<String>,
    private val onSelectArchive: (String) -> Unit,
) : (LazyListScope) -> Unit {
    // Items are appended in the order of the checks below, and that order is their order on
    // screen.
    override fun invoke(lazyColumn: LazyListScope) {
        // The first-load placeholder appears only while nothing has loaded yet. With isLoading
        // true and a studio present, this is skipped and the refresh notice further down is shown
        // instead.
        if (avatarState.isLoading && studio === null) {
            lazyColumn.item {
                ListMessageCard(text = "正在读取当前机型的 Avatar Studio。")
            }
        }
        // Checked before the studio test, so an error still shows when loading failed and no
        // payload exists.
        if (avatarState.errorMessage.isNullOrBlank().not()) {
            lazyColumn.item {
                AvatarStudioErrorItem(state = avatarState)
            }
        }
        // Null, empty and whitespace-only messages all count as absent, so "" or "  " adds no
        // card.
        if (pickerFeedback.value.isNullOrBlank().not()) {
            lazyColumn.item {
                AvatarStudioPickerFeedbackCard(pickerFeedback = pickerFeedback)
            }
        }
        if (archiveActionFeedback.value.isNullOrBlank().not()) {
            lazyColumn.item {
                AvatarStudioArchiveFeedbackCard(archiveActionFeedback = archiveActionFeedback)
            }
        }
        if (archiveActionMessage.value.isNullOrBlank().not()) {
            lazyColumn.item {
                AvatarStudioArchiveMessageSurface(archiveActionMessage = archiveActionMessage)
            }
        }
        // Everything from here on needs the payload. Because studio is a private val, the null
        // check smart-casts it for the whole block.
        if (studio != null) {
            lazyColumn.item {
                // ArchiveCardContent yields a function that is run at once with this item's scope
                // as its argument.
                ArchiveCardContent(
                    studioState = studio,
                    currentArchiveUrl = currentArchiveUrl,
                    currentArchive = currentArchive,
                    previewArchiveEntry = previewArchiveEntry,
                    payload = payloadResponse,
                    requestArchiveDownload = requestArchiveDownload,
                    avatarState = avatarState,
                    archiveActionBusy = archiveActionBusy,
                    requestArchiveShare = requestArchiveShare,
                    savingArchiveId = savingArchiveId,
                    sharingArchiveId = sharingArchiveId,
                    filledReferenceCount = filledReferenceCount,
                )(this)
            }
            // Shown below the archive card when a reload runs over data that is already loaded.
            if (avatarState.isLoading) {
                lazyColumn.item {
                    ListMessageCard(text = "正在刷新 Avatar Studio。")
                }
            }
            lazyColumn.item {
                AvatarStudioWorkflowSection()
            }
            lazyColumn.item {
                // The status item is built from the fill count, the cooldown flag and the
                // multi-image picker, then run through its invoke inside this item.
                with(AvatarStudioStatusItem(
                    avatarState = avatarState,
                    filledReferenceCount = filledReferenceCount,
                    cooldownActive = cooldownActive,
                    multipleImagePicker = multipleImagePicker,
                )) { invoke() }
            }
            // Reference image slots 0..7
            lazyColumn.items(
                items = (0..7).toList(),
                key = { slotIndex -> "reference-slot-$slotIndex" },
            ) { slotIndex ->
                // The slots are 0..7, so each slot number is also its position in the list.
                SlotItemContent(
                    items = (0..7).toList(),
                    referenceBySlot = referenceBySlot,
                    uiState = uiState,
                    avatarState = avatarState,
                    singleImagePicker = singleImagePicker,
                    pendingSlotIndex = pendingSlotIndex,
                )(this, slotIndex)
            }
            lazyColumn.item {
                ModuleSectionHeader("生成")
            }
            lazyColumn.item {
                AvatarStudioCardItem(
                    studioState = studio,
                    cooldownActive = cooldownActive,
                    canGenerate = canGenerate,
                    avatarState = avatarState,
                    onSetGender = onSetGender,
                    onRequestGeneration = onRequestGeneration,
                    onUseRefreshTicket = onUseRefreshTicket,
                )
            }
            lazyColumn.item {
                ModuleSectionHeader("衣装とカラー")
            }
            // The placeholder needs both lists to be empty. With no items but, say, three colors,
            // the full set of slot controls from avatarStudioSlotMetas is still shown, and each
            // slot gets the whole payload.
            if (studio.wardrobe.items.isEmpty() && studio.wardrobe.colors.isEmpty()) {
                lazyColumn.item {
                    ListMessageCard(text = "当前还没有可装配的部件或颜色。")
                }
            } else {
                // Slot metas are keyed by id, and Compose requires keys to be unique within the
                // list, so ids must not repeat.
                lazyColumn.items(
                    items = avatarStudioSlotMetas,
                    key = { slotMeta -> slotMeta.id },
                ) { slotMeta ->
                    WardrobeSlotControls(
                        slot = slotMeta,
                        payload = studio,
                        uiState = uiState,
                        avatarState = avatarState,
                        onEquipItem = onEquipItem,
                        onEquipColor = onEquipColor,
                    )
                }
            }
            lazyColumn.item {
                ModuleSectionHeader("アーカイブ")
            }
            // An empty archive gets a placeholder card instead of entries.
            if (studio.archive.isEmpty()) {
                lazyColumn.item {
                    ListMessageCard(text = "生成归档成功后会按时间顺序出现在这里，并可作为当前 HomeOS 形象使用。")
                }
            } else {
                // Entries are keyed by id, and each entry's position is found with indexOf; for
                // the third entry in the list that is 2.
                lazyColumn.items(
                    items = studio.archive,
                    key = { entry -> entry.id },
                ) { entry ->
                    ArchiveItemContent(
                        items = studio.archive,
                        uiState = uiState,
                        studioState = studio,
                        pendingArchiveIds = pendingArchiveIds,
                        avatarState = avatarState,
                        archiveActionBusy = archiveActionBusy,
                        onSelectArchive = onSelectArchive,
                        requestArchiveDownload = requestArchiveDownload,
                        requestArchiveShare = requestArchiveShare,
                        savingArchiveId = savingArchiveId,
                        sharingArchiveId = sharingArchiveId,
                        previewArchiveEntry = previewArchiveEntry,
                    )(this, studio.archive.indexOf(entry))
                }
            }
        }
    }
}
