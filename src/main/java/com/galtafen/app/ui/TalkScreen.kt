/*
 * Draws one talk room with a top bar, a scrolling list of cards and messages, an input bar and two
 * attachment dialogs. Room data arrives through uiState, and every change leaves through the
 * callbacks. Drafts, selections and picked files live in remembered state that the helper
 * composables read and write. Three activity-result launchers read or write files on the IO
 * dispatcher, then update that state or hand the bytes on. Effects reset the settings drafts when
 * the server's room changes, go back once an open room closes, and scroll the list whenever the
 * last message changes.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.GaltaFenSettings
import com.galtafen.app.data.TalkAttachment
import com.galtafen.app.data.TalkMentionGroupRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The emoji a message can be given from its action card. */
private val talkReactionOptions = listOf("👍", "❤️", "😂", "🎉", "🙏", "😮")

/**
 * One talk room. Rows, top to bottom: the error, the data-saving switch, the search card, the
 * settings card, the selected message's action card, ShiShi's answer, the load-older button, then
 * the messages; the input bar sits below. A search hit and the focused message scroll to
 * messageListStartIndex plus their index, so that count follows the rows emitted above the
 * messages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TalkScreen(
    uiState: GaltaFenUiState,
    focusMessageId: String?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onDraftChanged: (String) -> Unit,
    onSend: (List<BinaryUploadPart>, String?, List<Int>, Boolean, List<TalkMentionGroupRequest>) -> Unit,
    onLoadOlder: () -> Unit,
    onSearch: (String) -> Unit,
    onClearSearch: () -> Unit,
    onReact: (String, String) -> Unit,
    onRevoke: (String) -> Unit,
    onForward: (String, String, String) -> Unit,
    onCreateNote: (String, String) -> Unit,
    onAskShishi: (String, String, Boolean) -> Unit,
    onClearShishi: () -> Unit,
    onSaveSettings: (TalkRoomSettingsInput) -> Unit,
    onRemoveMember: (Int) -> Unit,
    onLeaveRoom: () -> Unit,
    onDeleteRoom: (String) -> Unit,
    onOpenNotes: () -> Unit,
    onUploadRoomIcon: (BinaryUploadPart, (String) -> Unit) -> Unit,
) {
    val talkState = uiState.talk
    val detail = talkState.detail
    // The fleet overview is used only when it belongs to this room's fleet; otherwise it is null
    // and canManageChat falls back to false.
    val talkOverview = uiState.fleet.talkOverview?.takeIf { uiState.fleet.fleetId == talkState.fleetId }
    // The talk state's own user id wins, and the overview's is the fallback. With both null, no
    // bubble is drawn as the user's own.
    val currentUserId = talkState.currentUserId ?: talkOverview?.currentUserId
    val canManageChat = talkOverview?.canManageChat ?: false
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Keyed on nothing, so the settings object is built once while the screen stays composed, from
    // the application context rather than the activity.
    val settings = remember { GaltaFenSettings(context.applicationContext) }
    // Read from storage once. After that, setLowBandwidthMode changes the state and the stored
    // value together, so the switch and the next visit agree.
    var lowBandwidthMode by remember { mutableStateOf(settings.talkLowBandwidthMode()) }
    val setLowBandwidthMode: (Boolean) -> Unit = { enabled ->
        lowBandwidthMode = enabled
        settings.saveTalkLowBandwidthMode(enabled)
    }

    // Each draft and selection below lasts only as long as the screen stays in composition.
    val showSearch = remember(calculation = TalkScreenShowSearchState())
    val searchQuery = remember(calculation = TalkScreenSearchQueryState())
    val searchNotice = remember(calculation = TalkScreenSearchNoticeState)
    val showSettings = remember(calculation = TalkScreenShowSettingsState())
    // An empty id means nothing is selected. onSelect toggles between that and a message id.
    val selectedMessageId = remember(calculation = TalkScreenSelectedMessageIdState())
    // "" means no reply; the send handler turns it into null before calling onSend.
    val replyToMessageId = remember(calculation = TalkScreenReplyToMessageIdState)
    val noteTitle = remember(calculation = TalkScreenNoteTitleState)
    val forwardRoomId = remember(calculation = TalkScreenForwardRoomIdState)
    val forwardComment = remember(calculation = TalkScreenForwardCommentState)
    val shishiPrompt = remember(calculation = TalkScreenShishiPromptState())
    val shishiAllowSearch = remember(calculation = TalkScreenShishiAllowSearchState())
    // Only grows: each reveal adds an id, and nothing on this screen removes one.
    val revealedAttachmentIds = remember(calculation = TalkScreenRevealedAttachmentIdsState)
    val mentionAll = remember(calculation = TalkScreenMentionAllState)
    val mentionTodayShiftMembers = remember(calculation = TalkScreenMentionTodayShiftMembersState)
    // The three mention selections and the pending files are emptied after each send.
    val mentionShiftAttributes = remember { mutableStateOf<List<String>>(emptyList()) }
    val mentionUserIds = remember { mutableStateOf<List<Int>>(emptyList()) }
    val pendingAttachments = remember { mutableStateOf<List<TalkPendingAttachment>>(emptyList()) }
    // -1 means no preview. The value is read through getOrNull, so a stale index past the list
    // also shows nothing.
    val pendingPreviewAttachmentIndex = remember(calculation = TalkScreenPendingPreviewAttachmentIndexState)
    val settingsTitle = remember(calculation = TalkScreenSettingsTitleState())
    val settingsIconUrl = remember(calculation = TalkScreenSettingsIconUrlState())
    val settingsNotificationsEnabled = remember(calculation = TalkScreenSettingsNotificationsEnabledState())
    val settingsMentionOnly = remember(calculation = TalkScreenSettingsMentionOnlyState())
    val settingsMuted = remember(calculation = TalkScreenSettingsMutedState())
    val settingsMuteDailyEnabled = remember(calculation = TalkScreenSettingsMuteDailyEnabledState())
    val settingsMuteDailyStart = remember(calculation = TalkScreenSettingsMuteDailyStartState())
    val settingsMuteDailyEnd = remember(calculation = TalkScreenSettingsMuteDailyEndState())
    val settingsPinned = remember(calculation = TalkScreenSettingsPinnedState())
    val settingsPinOrder = remember(calculation = TalkScreenSettingsPinOrderState())
    val settingsHighlightMentionsOnly = remember(calculation = TalkScreenSettingsHighlightMentionsOnlyState())
    // Maps a member's user id to the notification mode being edited for that sender.
    val memberModeDrafts = remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    val addMemberIds = remember { mutableStateOf<List<Int>>(emptyList()) }
    val deleteReason = remember(calculation = TalkScreenDeleteReasonState)
    val pickerError = remember { mutableStateOf<String?>(null) }
    val previewAttachment = remember { mutableStateOf<TalkAttachment?>(null) }
    val saveFeedback = remember { mutableStateOf<String?>(null) }
    val isSavingAttachment = remember { mutableStateOf(false) }
    // Records that a room has been open, so a null roomId while the screen is still loading does
    // not count as closing.
    val wasOpen = remember { mutableStateOf(false) }

    // The settings drafts start from the room as the server holds it, again after each save; a
    // reload that only brings messages or read counts keeps what is being typed.
    val roomSettings = detail?.room?.copy(lastMessageAt = null, lastMessagePreview = null, unreadCount = 0, highlightCount = 0, usageCount = 0)
    // LaunchedEffect restarts only when a key differs from the last one. Because the
    // message-driven fields are blanked, two loads of the same room settings compare equal, and
    // the effect does not run again.
    LaunchedEffect(roomSettings, detail?.senderNotificationModes) {
        // With no room loaded, the effect returns and the drafts stay as they are.
        val room = detail?.room ?: return@LaunchedEffect
        settingsTitle.value = room.title
        settingsIconUrl.value = room.iconUrl.orEmpty()
        settingsNotificationsEnabled.value = room.notificationsEnabled
        settingsMentionOnly.value = room.mentionOnly
        settingsMuted.value = room.isMuted
        settingsMuteDailyEnabled.value = room.muteDailyEnabled
        // A null start or end keeps the draft's current time rather than clearing it.
        room.muteDailyStart?.let { settingsMuteDailyStart.value = it }
        room.muteDailyEnd?.let { settingsMuteDailyEnd.value = it }
        settingsPinned.value = room.isPinned
        // The pin order is edited as text, so the number is kept as its string.
        settingsPinOrder.value = room.pinOrder.toString()
        settingsHighlightMentionsOnly.value = room.highlightMentionsOnly
        memberModeDrafts.value = detail.senderNotificationModes.associate { it.targetUserId to it.mode }
        // Members picked for adding are dropped, since the server's room is the new baseline.
        addMemberIds.value = emptyList()
    }
    // Leaving or deleting closes the room in the view model; the screen then goes back.
    LaunchedEffect(talkState.roomId) {
        // Example: roomId goes from "a" to null; wasOpen is already true, so onBack runs. A screen
        // that starts with null never goes back, because wasOpen is still false.
        if (talkState.roomId != null) wasOpen.value = true else if (wasOpen.value) onBack()
    }

    // GetContent gives null when the user cancels, and then nothing happens.
    val roomIconPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                // Clears an earlier picker error before each new attempt.
                pickerError.value = null
                // The file is read off the main thread. The part then goes to onUploadRoomIcon
                // together with a TalkScreenRoomIconUploadHandler built on settingsIconUrl.
                runCatching { withContext(Dispatchers.IO) { readTalkUploadPart(context, uri) } }
                    .onSuccess { part -> onUploadRoomIcon(part, TalkScreenRoomIconUploadHandler(settingsIconUrl)) }
                    .onFailure {
                        // runCatching would otherwise swallow coroutine cancellation; rethrowing
                        // it lets the scope's cancellation proceed.
                        if (it is CancellationException) throw it
                        // The exception's message is shown when it has one; otherwise a fixed text
                        // is used.
                        pickerError.value = it.message ?: "画像の読み込みに失敗しました。"
                    }
            }
        }
    }
    // OpenMultipleDocuments gives an empty list on cancel, which is skipped.
    val attachmentPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        if (uris.isNotEmpty()) {
            scope.launch {
                pickerError.value = null
                // All files are read in one block, so if any one fails, none is added and the
                // error is shown. On success, the new files are appended after those already
                // waiting.
                runCatching { withContext(Dispatchers.IO) { uris.map { pendingTalkAttachment(context, it) } } }
                    .onSuccess { picked -> pendingAttachments.value = pendingAttachments.value + picked }
                    .onFailure {
                        // Cancellation passes through here too, as with the icon picker.
                        if (it is CancellationException) throw it
                        pickerError.value = it.message ?: "ファイルの読み込みに失敗しました。"
                    }
            }
        }
    }
    // The callback reads whichever attachment is being previewed when the user returns from the
    // document picker.
    val saveAttachmentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri: Uri? ->
        val attachment = previewAttachment.value
        // A cancelled picker (null uri) or a null URL from talkMediaUrl skips the save.
        val url = talkMediaUrl(uiState.serverUrl, attachment?.url)
        if (uri != null && url != null) {
            scope.launch {
                isSavingAttachment.value = true
                // fold turns the outcome into the text shown under the preview: the success text,
                // or the error's message with a fallback. Cancellation is rethrown.
                saveFeedback.value = runCatching { withContext(Dispatchers.IO) { saveRemoteFileToUri(context, url, uri) } }
                    .fold({ "端末に保存しました。" }, { if (it is CancellationException) throw it else it.message ?: "保存できませんでした。" })
                // Reset once fold has returned, which re-enables the dialog's buttons.
                isSavingAttachment.value = false
            }
        }
    }

    val messages = talkState.messages
    // A selected or reply id that matches no loaded message yields null here.
    val selectedMessage = messages.firstOrNull { it.id == selectedMessageId.value }
    val replyTargetMessage = messages.firstOrNull { it.id == replyToMessageId.value }
    // The error row shows for either source. The talk error wins when both are set.
    val showError = !talkState.errorMessage.isNullOrBlank() || !pickerError.value.isNullOrBlank()
    val showShishi = !talkState.shishiResponse?.answer.isNullOrBlank()
    // Counts the rows the list emits before the first message, one per true flag, in the order of
    // the items below. The last flag stands for the load-older button, which exists only when
    // there are messages. Example: an error, a loaded room with search open and 3 messages give
    // 1+1+1+1 = 4, so message 0 is item 4.
    val messageListStartIndex = listOf(
        showError,
        detail != null,
        showSearch.value && detail != null,
        showSettings.value && detail != null,
        selectedMessage != null,
        showShishi,
        messages.isNotEmpty(),
    ).count { it }

    // A new last message (opening, sending, a reply from ShiShi) scrolls to the end; the focused
    // message of a link or a forward is shown first instead, once.
    val focusDone = remember { mutableStateOf(false) }
    val lastMessageId = messages.lastOrNull()?.id
    // Keyed on the last id. A reload that keeps the same last message does not restart the effect,
    // so it does not scroll.
    LaunchedEffect(lastMessageId) {
        if (lastMessageId == null) return@LaunchedEffect
        // focusDone limits the focus jump to one. An id that is not among the loaded messages
        // gives -1, and the list falls through to scrolling to the end.
        val focusIndex = focusMessageId?.takeUnless { focusDone.value }
            ?.let { id -> messages.indexOfFirst { it.id == id } } ?: -1
        if (focusIndex >= 0) {
            focusDone.value = true
            // Example: a start index of 2 and the focused message at index 5 scroll to item 7.
            listState.scrollToItem(messageListStartIndex + focusIndex)
        } else {
            // Example: a start index of 2 and 10 messages scroll to item 2 + 9 = 11.
            listState.scrollToItem(messageListStartIndex + messages.lastIndex)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TalkHeaderContent(detail) },
                navigationIcon = { TalkBackButton(onBack) },
                actions = { TalkTopBarActions(showSearch, onClearSearch, searchNotice, onOpenNotes, detail, showSettings, onRefresh) },
            )
        },
        bottomBar = {
            if (detail != null) {
                // The input bar exists only once room detail has loaded.
                Surface(tonalElevation = 3.dp) {
                    TalkInputBarContent(
                        replyTargetMessage,
                        pendingAttachments,
                        mentionAll,
                        mentionTodayShiftMembers,
                        mentionShiftAttributes,
                        mentionUserIds,
                        replyToMessageId,
                        pendingPreviewAttachmentIndex,
                        detail,
                        talkOverview,
                        attachmentPicker,
                        currentUserId,
                        talkState,
                        onDraftChanged,
                    ) { parts, parentId, userIds, all, groups ->
                        // The bar keeps "" for no reply; the selections are spent on this message.
                        onSend(parts, parentId.ifBlank { null }, userIds, all, groups)
                        // The attachments, reply and mention selections are cleared only after
                        // onSend has been called with them.
                        pendingAttachments.value = emptyList()
                        replyToMessageId.value = ""
                        mentionAll.value = false
                        mentionTodayShiftMembers.value = false
                        mentionShiftAttributes.value = emptyList()
                        mentionUserIds.value = emptyList()
                    }
                }
            }
        },
    ) { innerPadding ->
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("talk-screen"),
            contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (showError) {
                // The takeIf turns a blank talk error into null, so the picker error shows in its
                // place.
                item { ModuleErrorCard(talkState.errorMessage?.takeIf { it.isNotBlank() } ?: pickerError.value) }
            }
            if (detail != null) {
                // The helper returns a lambda, which is invoked here with the item scope.
                item { TalkLowBandwidthCardItem(lowBandwidthMode, setLowBandwidthMode)(this) }
            }
            if (showSearch.value && detail != null) {
                item {
                    // The card gets the list state and messageListStartIndex so that choosing a
                    // hit can scroll to its message.
                    TalkSearchCardItem(
                        searchQuery,
                        onClearSearch,
                        searchNotice,
                        talkState,
                        onSearch,
                        scope,
                        selectedMessageId,
                        listState,
                        messageListStartIndex,
                    )(this)
                }
            }
            if (showSettings.value && detail != null) {
                item {
                    // The card edits the drafts remembered above. The drafts effect resets them
                    // whenever the saved room changes.
                    TalkRoomSettingsItem(
                        detail,
                        uiState,
                        talkOverview,
                        currentUserId,
                        canManageChat,
                        talkState,
                        settingsTitle,
                        settingsIconUrl,
                        settingsNotificationsEnabled,
                        settingsMentionOnly,
                        settingsMuted,
                        settingsMuteDailyEnabled,
                        settingsMuteDailyStart,
                        settingsMuteDailyEnd,
                        settingsPinned,
                        settingsPinOrder,
                        settingsHighlightMentionsOnly,
                        memberModeDrafts,
                        addMemberIds,
                        deleteReason,
                        onSaveSettings,
                        onRemoveMember,
                        onLeaveRoom,
                        onDeleteRoom,
                        roomIconPicker,
                    )(this)
                }
            }
            if (selectedMessage != null) {
                item {
                    // The card gets the selection, reply and per-action draft states, so its
                    // actions can change them directly.
                    TalkMessageItemContent(
                        selectedMessage = selectedMessage,
                        talkOverview = talkOverview,
                        reactionOptions = talkReactionOptions,
                        currentUserId = currentUserId,
                        noteTitleDelegate = noteTitle,
                        forwardRoomIdDelegate = forwardRoomId,
                        forwardCommentDelegate = forwardComment,
                        shishiPromptDelegate = shishiPrompt,
                        shishiAllowSearchDelegate = shishiAllowSearch,
                        talkState = talkState,
                        selectedMessageIdDelegate = selectedMessageId,
                        onReact = onReact,
                        replyToMessageIdDelegate = replyToMessageId,
                        onCreateNote = onCreateNote,
                        onRevoke = onRevoke,
                        onForward = onForward,
                        onAskShishi = onAskShishi,
                    )
                }
            }
            if (showShishi) {
                item { TalkShishiResponseItem(talkState, onClearShishi)(this) }
            }
            // With no messages, the list gets a single row: a placeholder while loading, a notice
            // once the room is loaded, and nothing otherwise.
            if (messages.isEmpty()) {
                item {
                    if (talkState.isLoading) {
                        loadingPlaceholder()
                    } else if (detail != null) {
                        Text("メッセージはまだありません。", style = MaterialTheme.typography.bodyMedium)
                    }
                }
                // Stops before the load-older button and the messages. This matches
                // messageListStartIndex, which counts the button only when there are messages.
                return@LazyColumn
            }
            item {
                // Disabled while older messages are loading, so a second request cannot start on
                // top of the first.
                TextButton(onClick = onLoadOlder, enabled = !talkState.isLoadingOlder) {
                    TalkOlderButtonContent(talkState)
                }
            }
            // Keying by id keeps each bubble's state with its message when rows shift.
            items(messages, key = { it.id }) { message ->
                val index = messages.indexOf(message)
                val previous = messages.getOrNull(index - 1)
                TalkMessageBubble(
                    message = message,
                    isMine = currentUserId != null && message.authorUserId == currentUserId,
                    senderLabel = if (previous?.authorUserId == message.authorUserId && previous?.authorType == message.authorType) {
                        null
                    } else {
                        // A blank author name gets a fixed fallback label.
                        message.authorName.ifBlank { "送信者不明" }
                    },
                    serverUrl = uiState.serverUrl,
                    lowBandwidthMode = lowBandwidthMode,
                    revealedAttachmentIds = revealedAttachmentIds.value,
                    onRevealAttachment = { id -> revealedAttachmentIds.value = revealedAttachmentIds.value + id },
                    onOpenAttachment = { attachment ->
                        saveFeedback.value = null
                        previewAttachment.value = attachment
                    },
                    isSelected = selectedMessageId.value == message.id,
                    onSelect = {
                        selectedMessageId.value = if (selectedMessageId.value == message.id) "" else message.id
                    },
                    onReaction = { emoji -> onReact(message.id, emoji) },
                )
            }
        }
    }

    // A picked image before sending.
    val pendingPreview = pendingAttachments.value.getOrNull(pendingPreviewAttachmentIndex.intValue)
    // getOrNull shows nothing for -1 or for an index that no longer exists after a send.
    if (pendingPreview != null) {
        Dialog(onDismissRequest = { pendingPreviewAttachmentIndex.intValue = -1 }) {
            Surface(shape = MaterialTheme.shapes.large) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(pendingPreview.fileName, style = MaterialTheme.typography.titleMedium)
                    AsyncImage(
                        model = pendingPreview.uploadPart.bytes,
                        contentDescription = pendingPreview.fileName,
                        modifier = Modifier.fillMaxWidth().height(320.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Button(onClick = { pendingPreviewAttachmentIndex.intValue = -1 }) { Text("閉じる") }
                }
            }
        }
    }

    // A sent attachment, with saving to a document the user picks.
    val shownAttachment = previewAttachment.value
    if (shownAttachment != null) {
        // Prefers the preview URL over the full file's URL. When neither resolves, the image URL
        // is an empty string.
        val imageUrl = talkMediaUrl(uiState.serverUrl, shownAttachment.previewUrl ?: shownAttachment.url).orEmpty()
        Dialog(
            onDismissRequest = { previewAttachment.value = null },
            properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnClickOutside = false),
        ) {
            Surface(modifier = Modifier.fillMaxSize()) {
                RemoteImagePreviewDialogContent(
                    title = shownAttachment.fileName.ifBlank { "添付" },
                    imageUrl = imageUrl,
                    badgeLabel = talkModerationAttachmentTypeLabel(shownAttachment.attachmentType),
                    badgeColor = Color(0xFF5D86D8),
                    supportingText = listOfNotNull(
                        "${shownAttachment.mimeType} / ${formatBinarySize(shownAttachment.sizeBytes)}",
                        saveFeedback.value,
                    ).joinToString("\n"),
                    onSave = { saveAttachmentLauncher.launch(shownAttachment.fileName.ifBlank { buildRemoteImageDownloadName(imageUrl, "talk") }) },
                    isSaveBusy = isSavingAttachment.value,
                    saveButtonLabel = "端末に保存",
                    onShare = null,
                    isShareBusy = false,
                    shareButtonLabel = "共有",
                    actionsEnabled = !isSavingAttachment.value,
                    onDismiss = { previewAttachment.value = null },
                ).invoke()
            }
        }
    }
}

/** A picked file as it waits in the input bar, typed by its MIME type. Blocks: run on IO. */
private fun pendingTalkAttachment(context: android.content.Context, uri: Uri): TalkPendingAttachment {
    // Reads the whole file into memory; the size is the number of bytes read.
    val part = readTalkUploadPart(context, uri)
    // A null MIME type becomes "", which falls to "file". Example: "image/png" gives "image".
    val mime = part.mimeType.orEmpty()
    return TalkPendingAttachment(
        fileName = part.fileName,
        mimeType = part.mimeType,
        sizeBytes = part.bytes.size.toLong(),
        attachmentType = when {
            mime.startsWith("image/") -> "image"
            mime.startsWith("video/") -> "video"
            mime.startsWith("audio/") -> "audio"
            else -> "file"
        },
        uploadPart = part,
    )
}
