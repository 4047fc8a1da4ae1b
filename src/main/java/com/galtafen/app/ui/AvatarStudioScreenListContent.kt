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
 * Builds the Avatar Studio list as a LazyListScope lambda. The MutableState parameters are the
 * caller's own holders, so writes through them are visible to the caller.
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
    override fun invoke(lazyColumn: LazyListScope) {
        // Shows the first-load card only while there is no payload yet. Once a studio exists, a
        // reload shows the refresh card below the header instead.
        if (avatarState.isLoading && studio === null) {
            lazyColumn.item {
                ListMessageCard(text = "正在读取当前机型的 Avatar Studio。")
            }
        }
        // Each banner is added only when its text is non-blank, so null, empty or whitespace-only
        // text adds no item. Their order here is the order on screen.
        if (avatarState.errorMessage.isNullOrBlank().not()) {
            lazyColumn.item {
                AvatarStudioErrorBanner(avatarState = avatarState)
            }
        }
        if (pickerFeedback.value.isNullOrBlank().not()) {
            lazyColumn.item {
                PickerFeedbackBanner(pickerFeedback = pickerFeedback)
            }
        }
        if (archiveActionFeedback.value.isNullOrBlank().not()) {
            lazyColumn.item {
                ArchiveActionFeedbackBanner(archiveActionFeedback = archiveActionFeedback)
            }
        }
        if (archiveActionMessage.value.isNullOrBlank().not()) {
            lazyColumn.item {
                ArchiveActionMessageBanner(archiveActionMessage = archiveActionMessage)
            }
        }
        // All sections below read the payload. With a null studio, only the loading card and
        // banners above can appear.
        if (studio != null) {
            lazyColumn.item {
                AvatarStudioHeaderSection(
                    studio = studio,
                    currentArchiveUrl = currentArchiveUrl,
                    currentArchive = currentArchive,
                    previewArchiveEntry = previewArchiveEntry,
                    payloadResponse = payloadResponse,
                    requestArchiveDownload = requestArchiveDownload,
                    avatarState = avatarState,
                    archiveActionBusy = archiveActionBusy,
                    requestArchiveShare = requestArchiveShare,
                    savingArchiveId = savingArchiveId,
                    sharingArchiveId = sharingArchiveId,
                    filledReferenceCount = filledReferenceCount,
                )
            }
            // Placed after the header so existing content stays on screen while the payload
            // refreshes.
            if (avatarState.isLoading) {
                lazyColumn.item {
                    ListMessageCard(text = "正在刷新 Avatar Studio。")
                }
            }
            lazyColumn.item {
                AvatarStudioWorkflowSection()
            }
            lazyColumn.item {
                AvatarStudioReferenceSection(
                    avatarState = avatarState,
                    filledReferenceCount = filledReferenceCount,
                    cooldownActive = cooldownActive,
                    multipleImagePicker = multipleImagePicker,
                )
            }
            // Reference image slots 0..7
            lazyColumn.items(
                items = (0..7).toList(),
                key = { slotIndex -> "reference-slot-$slotIndex" },
            ) { slotIndex ->
                ReferenceSlotCard(
                    slotIndex = slotIndex,
                    referenceImage = referenceBySlot[slotIndex],
                    uiState = uiState,
                    avatarState = avatarState,
                    singleImagePicker = singleImagePicker,
                    pendingSlotIndex = pendingSlotIndex,
                )
            }
            lazyColumn.item {
                AvatarStudioGenerationHeader()
            }
            lazyColumn.item {
                AvatarStudioGenerateSection(
                    studio = studio,
                    cooldownActive = cooldownActive,
                    canGenerate = canGenerate,
                    avatarState = avatarState,
                    onSetGender = onSetGender,
                    onRequestGeneration = onRequestGeneration,
                    onUseRefreshTicket = onUseRefreshTicket,
                )
            }
            lazyColumn.item {
                AvatarStudioWardrobeHeader()
            }
            // The placeholder appears only when both items and colors are empty. If either has
            // entries, every slot meta gets a row, including slots with nothing to equip.
            if (studio.wardrobe.items.isEmpty() && studio.wardrobe.colors.isEmpty()) {
                lazyColumn.item {
                    ListMessageCard(text = "当前还没有可装配的部件或颜色。")
                }
            } else {
                // Compose requires keys to be unique across the whole list. Slot values must not
                // repeat and must not equal any "reference-slot-N" key.
                lazyColumn.items(
                    items = avatarStudioSlotMetas,
                    key = { slotMeta -> slotMeta.slot },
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
                AvatarStudioArchiveHeader()
            }
            // An empty archive gets a single explanatory card instead of zero rows.
            if (studio.archive.isEmpty()) {
                lazyColumn.item {
                    ListMessageCard(text = "生成归档成功后会按时间顺序出现在这里，并可作为当前 HomeOS 形象使用。")
                }
            } else {
                // Entries are shown in the order the payload gives and are not sorted here. A
                // repeated id would break the unique-key rule.
                lazyColumn.items(
                    items = studio.archive,
                    key = { entry -> entry.id },
                ) { entry ->
                    ArchiveEntryCard(
                        entry = entry,
                        uiState = uiState,
                        studio = studio,
                        pendingArchiveIds = pendingArchiveIds,
                        avatarState = avatarState,
                        archiveActionBusy = archiveActionBusy,
                        onSelectArchive = onSelectArchive,
                        requestArchiveDownload = requestArchiveDownload,
                        requestArchiveShare = requestArchiveShare,
                        savingArchiveId = savingArchiveId,
                        sharingArchiveId = sharingArchiveId,
                        previewArchiveEntry = previewArchiveEntry,
                    )
                }
            }
        }
    }
}
