/*
 * Runs the avatar studio screen and its building blocks. AvatarStudioScreen derives flags from the
 * studio payload (current archive, reference count, cooldown, running generation), registers the
 * image pickers and the save-document launcher, and polls while a generation runs. It passes all
 * of this to AvatarStudioScreenListContent inside a LazyColumn, and the preview dialog sits
 * outside the list. The card composables draw single references, wardrobe slots and archive
 * entries. prepareAvatarReferenceUploads turns picked images into per-slot uploads, and
 * avatarImageUrl resolves the image paths that each AsyncImage here loads.
 */
package com.galtafen.app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.galtafen.app.data.AvatarArchiveEntry
import com.galtafen.app.data.AvatarReferenceImage
import com.galtafen.app.data.AvatarStudioPayloadResponse
import com.galtafen.app.data.AvatarStudioStatePayload
import java.time.OffsetDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The avatar studio: the current avatar with its badges, the eight reference images, gender and
 * generation, the wardrobe per slot and the archive of generated images. While a generation runs
 * the studio is read again every few seconds, so the new images show once it is done.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvatarStudioScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSetGender: (String) -> Unit,
    onRequestGeneration: () -> Unit,
    onUseRefreshTicket: () -> Unit,
    onEquipItem: (String, String) -> Unit,
    onEquipColor: (String, String) -> Unit,
    onSelectArchive: (String) -> Unit,
    onUploadReferences: (List<AvatarReferenceUpload>) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val avatarState = uiState.avatarStudio
    val payload = avatarState.payload
    val studio = payload?.studio
    // Feedback texts and the pending slot index survive recreation through rememberSaveable; the
    // preview, the in-flight ids and the pending download below use remember and reset on
    // recreation.
    val pickerFeedback = rememberSaveable(init = PickerFeedbackInit)
    val archiveActionFeedback = rememberSaveable(init = ArchiveActionFeedbackStateFactory)
    val archiveActionMessage = rememberSaveable(init = ArchiveActionMessageStateFactory)
    val pendingSlotIndex = rememberSaveable(init = PendingSlotIndexInit)
    val previewArchiveEntry = remember { mutableStateOf<AvatarArchiveEntry?>(null) }
    val savingArchiveId = remember { mutableStateOf<String?>(null) }
    val sharingArchiveId = remember { mutableStateOf<String?>(null) }
    val pendingDownload = remember { mutableStateOf<AvatarArchiveEntry?>(null) }

    // The current avatar is the archive entry whose id equals currentArchiveId; it is null without
    // a studio or when no entry matches.
    val currentArchive = studio?.archive?.firstOrNull { it.id == studio.currentArchiveId }
    // This counts reference entries, not distinct slots.
    val filledReferenceCount = studio?.referenceImages?.size ?: 0
    // Cooldown counts only when cooldownUntil parses as an offset date-time later than now; a
    // missing or unparseable value yields null, which is not equal to true.
    val cooldownActive = studio?.cooldownUntil
        ?.let { runCatching { OffsetDateTime.parse(it).isAfter(OffsetDateTime.now()) }.getOrNull() } == true
    val generating = studio?.generationStatus == "running"
    // Generation needs all eight references, no cooldown and no running job; with seven references
    // it stays off.
    val canGenerate = filledReferenceCount >= 8 && !cooldownActive && !generating

    // PickMultipleVisualMedia(8) caps the selection at eight; a cancelled picker returns an empty
    // list and nothing is uploaded. The upload runs in the composition's coroutine scope, so it is
    // cancelled if the screen leaves composition.
    val multipleImagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(8)) { uris ->
        if (uris.isNotEmpty()) {
            scope.launch { imagePickerUpload(pickerFeedback, context, uris, studio, onUploadReferences) }
        }
    }
    // The slot to fill is read from pendingSlotIndex, which must be set to 0 or more before this
    // picker is launched; a negative index or a cancelled pick (null uri) does nothing.
    val singleImagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val slot = pendingSlotIndex.intValue
        if (uri != null && slot >= 0) {
            scope.launch { pickSingleImage(pickerFeedback, context, uri, studio, slot, onUploadReferences) }
        }
    }
    // CreateDocument takes the suggested file name as input and returns the chosen uri, or null on
    // cancel.
    val saveDocument = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("image/*")) { uri ->
        val entry = pendingDownload.value
        // The pending entry is cleared before the check, so a cancelled save leaves nothing behind
        // for the next launch.
        pendingDownload.value = null
        if (uri != null && entry != null) {
            scope.launch {
                archiveSaveLaunch(
                    entry, archiveActionFeedback, archiveActionMessage, savingArchiveId, context,
                    avatarImageUrl(uiState.serverUrl, entry.imageUrl), uri,
                )
            }
        }
    }
    // pendingDownload must be set before the launch, because the result callback above reads the
    // entry from it.
    val requestArchiveDownload: (AvatarArchiveEntry) -> Unit = { entry ->
        pendingDownload.value = entry
        saveDocument.launch(buildAvatarArchiveDownloadName(entry))
    }
    // Sharing needs no launcher and starts the share work right away in the screen's scope.
    val requestArchiveShare: (AvatarArchiveEntry) -> Unit = { entry ->
        scope.launch {
            shareArchiveEntry(
                entry, archiveActionFeedback, archiveActionMessage, sharingArchiveId, context,
                avatarImageUrl(uiState.serverUrl, entry.imageUrl),
            )
        }
    }

    // The key restarts this effect whenever generating flips. Inside, generating is the captured
    // value, so the loop ends only by cancellation: when a refresh brings a state that is not
    // running, the new key cancels the loop and the restarted effect skips it. Each pass waits 2.5
    // seconds before refreshing.
    LaunchedEffect(generating) {
        while (generating) {
            delay(2_500)
            onRefresh()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("アバタースタジオ", fontWeight = FontWeight.Bold) },
                navigationIcon = { AvatarStudioBackButton(onBack) },
                actions = { AvatarStudioRefreshButton(onRefresh) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("avatar-studio-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The list builder is invoked on the LazyListScope. A missing payload is replaced by
            // an empty AvatarStudioPayloadResponse. Archive actions count as busy while any save
            // or share id is set. References are keyed by slot index, so a later duplicate slot
            // replaces an earlier one.
            AvatarStudioScreenListContent(
                avatarState = avatarState,
                studio = studio,
                pickerFeedback = pickerFeedback,
                archiveActionFeedback = archiveActionFeedback,
                archiveActionMessage = archiveActionMessage,
                currentArchiveUrl = currentArchive?.let { avatarImageUrl(uiState.serverUrl, it.imageUrl) },
                currentArchive = currentArchive,
                previewArchiveEntry = previewArchiveEntry,
                payloadResponse = payload ?: AvatarStudioPayloadResponse(),
                requestArchiveDownload = requestArchiveDownload,
                archiveActionBusy = savingArchiveId.value != null || sharingArchiveId.value != null,
                requestArchiveShare = requestArchiveShare,
                savingArchiveId = savingArchiveId,
                sharingArchiveId = sharingArchiveId,
                filledReferenceCount = filledReferenceCount,
                cooldownActive = cooldownActive,
                multipleImagePicker = multipleImagePicker,
                referenceBySlot = studio?.referenceImages.orEmpty().associateBy { it.slotIndex },
                uiState = uiState,
                singleImagePicker = singleImagePicker,
                pendingSlotIndex = pendingSlotIndex,
                canGenerate = canGenerate,
                onSetGender = onSetGender,
                onRequestGeneration = onRequestGeneration,
                onUseRefreshTicket = onUseRefreshTicket,
                onEquipItem = onEquipItem,
                onEquipColor = onEquipColor,
                pendingArchiveIds = studio?.pendingArchiveIds.orEmpty().toSet(),
                onSelectArchive = onSelectArchive,
            )(this)
        }
    }

    // The preview dialog shows whenever an entry is set; dismissing it or pressing close clears
    // the entry.
    previewArchiveEntry.value?.let { entry ->
        Dialog(onDismissRequest = { previewArchiveEntry.value = null }) {
            ModuleSurfaceCard {
                Text(entry.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                AsyncImage(
                    model = avatarImageUrl(uiState.serverUrl, entry.imageUrl),
                    contentDescription = entry.title,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
                TextButton(onClick = { previewArchiveEntry.value = null }) { Text("閉じる") }
            }
        }
    }
}

/** A card with one line of muted text: loading, refreshing and empty states of the lists. */
@Composable
internal fun ListMessageCard(text: String) {
    ModuleSurfaceCard {
        Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/** The three steps of the studio, in the order the sections below follow them. */
@Composable
internal fun AvatarStudioWorkflowSection() {
    ModuleSurfaceCard {
        ModuleSectionHeader("使い方")
        Text(
            text = "1. 自画像を 8 枚登録する　2. 性別を選んで生成する　3. アーカイブから今の姿を選ぶ",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** One reference slot: its image (or an empty frame) and the button that picks an image for it. */
@Composable
internal fun AvatarReferenceSlotCard(
    slotIndex: Int,
    reference: AvatarReferenceImage?,
    serverUrl: String,
    isSubmitting: Boolean,
    onPick: () -> Unit,
) {
    // The test tag carries the zero-based slot index, while the texts show it one-based.
    ModuleSurfaceCard(modifier = Modifier.testTag("avatar-reference-slot-$slotIndex")) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(64.dp).clip(RoundedCornerShape(14.dp)).background(Color(0xFF142130)),
                contentAlignment = Alignment.Center,
            ) {
                // Without a reference, the box shows only its background frame.
                if (reference != null) {
                    AsyncImage(
                        model = avatarImageUrl(serverUrl, reference.imageUrl),
                        contentDescription = "参照画像 ${slotIndex + 1}",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text("参照画像 ${slotIndex + 1}", fontWeight = FontWeight.SemiBold)
                Text(
                    text = if (reference == null) "未登録" else "登録済み ${formatFriendlyDate(reference.uploadedAt)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Picking is disabled while a studio submission is running.
            Button(onClick = onPick, enabled = !isSubmitting) {
                AvatarReferenceSlotCardLabel(reference)
            }
        }
    }
}

/** One wardrobe slot: what is equipped, then a chip per owned item and per colour, each with "なし". */
@Composable
internal fun WardrobeSlotControls(
    slot: AvatarStudioSlotMeta,
    payload: AvatarStudioStatePayload,
    uiState: GaltaFenUiState,
    avatarState: AvatarStudioUiState,
    onEquipItem: (String, String) -> Unit,
    onEquipColor: (String, String) -> Unit,
) {
    // The equipped state is looked up by slot id; without an entry, both the item and the colour
    // read as none and the none chips are selected.
    val equipped = payload.wardrobe.equipped.firstOrNull { it.slot == slot.id }
    ModuleSurfaceCard(modifier = Modifier.testTag("avatar-wardrobe-slot-${slot.id}")) {
        Text(slot.label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(
            text = "装備 ${equipped?.item?.name ?: "なし"} / カラー ${equipped?.colorItem?.name ?: "なし"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The none chips send the slot with an empty id, for items here and for colours below.
            FilterChip(
                selected = equipped?.itemId == null,
                onClick = { onEquipItem(slot.id, "") },
                label = { Text("なし") },
                enabled = !avatarState.isSubmitting,
            )
            // Items are filtered to the slot's category, while every colour is offered for each
            // slot.
            payload.wardrobe.items.filter { it.category == slot.category }.forEach { item ->
                FilterChip(
                    selected = equipped?.itemId == item.id,
                    onClick = { onEquipItem(slot.id, item.id) },
                    label = { AvatarWardrobeSlotItemName(item) },
                    enabled = !avatarState.isSubmitting,
                )
            }
        }
        // Colours scroll in one row, whereas items wrap in a FlowRow.
        Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = equipped?.colorItemId == null,
                onClick = { onEquipColor(slot.id, "") },
                label = { Text("色なし") },
                enabled = !avatarState.isSubmitting,
            )
            payload.wardrobe.colors.forEach { color ->
                FilterChip(
                    selected = equipped?.colorItemId == color.id,
                    onClick = { onEquipColor(slot.id, color.id) },
                    label = { AvatarWardrobeSlotItemName(color) },
                    enabled = !avatarState.isSubmitting,
                )
            }
        }
    }
}

/** One generated image of the archive, with use, view, save and share. */
@Composable
internal fun AvatarArchiveCard(
    entry: AvatarArchiveEntry,
    serverUrl: String,
    isCurrent: Boolean,
    isPending: Boolean,
    isBusy: Boolean,
    isSaving: Boolean,
    isSharing: Boolean,
    onUse: () -> Unit,
    onView: () -> Unit,
    onDownload: () -> Unit,
    onShare: () -> Unit,
) {
    ModuleSurfaceCard(modifier = Modifier.testTag("avatar-archive-${entry.id}")) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Tapping the thumbnail opens the preview too.
            AsyncImage(
                model = avatarImageUrl(serverUrl, entry.imageUrl),
                contentDescription = entry.title,
                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(16.dp)).clickable(onClick = onView),
                contentScale = ContentScale.Crop,
            )
            Column(modifier = Modifier.weight(1f)) {
                Text(entry.title, fontWeight = FontWeight.SemiBold)
                Text(
                    text = "${entry.subtitle} / ${formatFriendlyDate(entry.createdAt)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                if (isPending) {
                    ModuleBadge("新生成", Color(0xFF63B5D0))
                }
            }
        }
        Row(modifier = Modifier.horizontalScroll(rememberScrollStateWithoutBounce()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Use is off for the current entry. Use, save and share are all off while any save or
            // share runs, and preview is always enabled.
            TextButton(onClick = onUse, enabled = !isCurrent && !isBusy) { AvatarCurrentLabel(isCurrent)(this) }
            TextButton(onClick = AvatarPreviewClick(onView)) { Text("プレビュー") }
            TextButton(onClick = onDownload, enabled = !isBusy) { AvatarSaveLabel(isSaving)(this) }
            TextButton(onClick = onShare, enabled = !isBusy) { AvatarShareLabel(isSharing)(this) }
        }
    }
}

/**
 * Reads the picked images into uploads, one slot each. Given [targetSlots], the images go there in
 * order; otherwise the empty slots are filled first and then the filled ones are overwritten from
 * the first. At most eight images are taken.
 */
internal fun prepareAvatarReferenceUploads(
    context: Context,
    uris: List<Uri>,
    currentReferences: List<AvatarReferenceImage>,
    targetSlots: List<Int>? = null,
): List<AvatarReferenceUpload> {
    val filled = currentReferences.map { it.slotIndex }.toSet()
    // Without targetSlots, empty slots come first and then filled ones, each in ascending order:
    // with slots 0 and 2 filled, the order is 1, 3, 4, 5, 6, 7, 0, 2.
    val slots = targetSlots ?: ((0..7).filter { it !in filled } + (0..7).filter { it in filled })
    // zip stops at the shorter list, so three images with two target slots make two uploads.
    return uris.take(8).zip(slots).map { (uri, slot) ->
        val mimeType = context.contentResolver.getType(uri) ?: "image/jpeg"
        // Each image is read whole into memory on the calling thread; a null stream throws through
        // error, which ends the whole preparation.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: error("画像を読み込めませんでした。")
        // Without a display name, the file is named from the slot and the MIME subtype: slot 0 as
        // image/png becomes reference-1.png.
        val fileName = queryDisplayName(context, uri) ?: "reference-${slot + 1}.${mimeType.substringAfter('/')}"
        AvatarReferenceUpload(slot, fileName, mimeType, bytes)
    }
}

/** The file name an archive image is saved and shared under. */
internal fun buildAvatarArchiveDownloadName(entry: AvatarArchiveEntry): String =
    buildRemoteImageDownloadName(entry.imageUrl, "avatar")

/** The studio's image URLs may be given relative to the server. */
internal fun avatarImageUrl(serverUrl: String, url: String): String =
    if (url.startsWith("http://") || url.startsWith("https://")) url
    else serverUrl.trimEnd('/') + "/" + url.trimStart('/')
