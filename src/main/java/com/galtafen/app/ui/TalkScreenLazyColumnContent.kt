/*
 * Builds the talk screen's list as a LazyListScope block: an error banner, the room header with a
 * data-saving toggle, optional search and settings cards, a panel for the selected message, the
 * latest Shishi answer, then a load-older button and one bubble per message. All screen state
 * lives in MutableState holders owned by the caller. Edits here write straight into them, and
 * server work leaves only through the callback parameters. Most buttons are disabled while
 * talkState reports a save, upload or load in progress. Search hits scroll by adding
 * messageListStartIndex to a message's position, so that index must match the rows emitted above
 * the messages.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkRoomDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Splits on commas, trims each piece and keeps only pieces that parse as Int. An empty string
 * yields an empty list, and a piece too large for Int, such as 99999999999, is dropped like any
 * other non-number.
 */
private fun parseMemberIds(text: String): List<Int> =
    text.split(",").mapNotNull { it.trim().toIntOrNull() }

/**
 * Carries the caller's state holders and callbacks into the list builder. It reads and writes
 * those holders directly, so edits made here are seen by whoever owns them, and it keeps no state
 * of its own apart from them.
 */
private class TalkScreenLazyColumnContent(
    private val talkState: TalkUiState,
    private val detail: TalkRoomDetail?,
    private val selectedMessage: TalkMessage?,
    private val lowBandwidthMode: Boolean,
    private val setLowBandwidthMode: (Boolean) -> Unit,
    private val showSearch: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val onClearSearch: () -> Unit,
    private val searchNotice: MutableState<String>,
    private val onSearch: (String) -> Unit,
    private val scope: CoroutineScope,
    private val selectedMessageId: MutableState<String>,
    private val listState: LazyListState,
    private val messageListStartIndex: Int,
    private val showSettings: MutableState<Boolean>,
    private val uiState: GaltaFenUiState,
    private val talkOverview: TalkOverviewResponse,
    private val currentUserId: Int?,
    private val canManageChat: Boolean,
    private val settingsTitle: MutableState<String>,
    private val settingsIconUrl: MutableState<String>,
    private val settingsNotificationsEnabled: MutableState<Boolean>,
    private val settingsMentionOnly: MutableState<Boolean>,
    private val settingsMuted: MutableState<Boolean>,
    private val settingsMuteDailyEnabled: MutableState<Boolean>,
    private val settingsMuteDailyStart: MutableState<String>,
    private val settingsMuteDailyEnd: MutableState<String>,
    private val settingsPinned: MutableState<Boolean>,
    private val settingsPinOrder: MutableState<String>,
    private val settingsHighlightMentionsOnly: MutableState<Boolean>,
    private val memberModeDrafts: MutableState<Map<Int, String>>,
    private val addMemberIds: MutableState<List<Int>>,
    private val deleteReason: MutableState<String>,
    private val onSaveSettings: (TalkRoomSettingsInput) -> Unit,
    private val onRemoveMember: (Int) -> Unit,
    private val onLeaveRoom: () -> Unit,
    private val onDeleteRoom: (String) -> Unit,
    private val roomIconPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val reactionOptions: List<String>,
    private val noteTitle: MutableState<String>,
    private val forwardRoomId: MutableState<String>,
    private val forwardComment: MutableState<String>,
    private val shishiPrompt: MutableState<String>,
    private val shishiAllowSearch: MutableState<Boolean>,
    private val onReact: (String, String) -> Unit,
    private val replyToMessageId: MutableState<String>,
    private val onCreateNote: (String, String) -> Unit,
    private val onRevoke: (String) -> Unit,
    private val onForward: (String, String, String) -> Unit,
    private val onAskShishi: (String, String, Boolean) -> Unit,
    private val onClearShishi: () -> Unit,
    private val onLoadOlder: () -> Unit,
    private val revealedAttachmentIds: MutableState<List<String>>
) : (LazyListScope) -> Unit {
    // Adds items in a fixed order on every call. The branches only decide which optional items
    // appear, and an empty message list ends the build after the Shishi card.
    override fun invoke(lazyColumn: LazyListScope) {
    // The error banner is always the first item and appears only for a non-null, non-blank
    // message.
    if (!talkState.errorMessage.isNullOrBlank()) {
        lazyColumn.item {
            Surface(
                color = MaterialTheme.colorScheme.errorContainer,
                shape = RoundedCornerShape(JumpionRadius.sm)
            ) {
                Text(
                    text = talkState.errorMessage.orEmpty(),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    modifier = Modifier.padding(JumpionSpace.md)
                )
            }
        }
    }

    // The header and the data-saving toggle need the loaded room detail, so neither appears before
    // it arrives. A blank member mode label falls back to a fixed placeholder.
    if (detail != null) {
        lazyColumn.item {
            JumpionEmptyState(
                title = detail.room.displayName,
                detail = "${detail.room.type} / ${detail.room.memberCount}人 / 所属: ${detail.room.memberModeLabel.ifBlank { "所属情報なし" }}",
                action = {
                    TalkRoomAvatar(detail = detail)
                }
            )
        }
        lazyColumn.item {
            JumpionCard(modifier = Modifier.fillMaxWidth()) {
                // The toggle only reports the new value through setLowBandwidthMode. The bubbles
                // below read lowBandwidthMode as it was passed in, so the change shows once the
                // caller supplies the new value.
                JumpionToggleRow(
                    label = "画像・添付を省データ表示",
                    detail = "最初はサムネイルだけ表示",
                    checked = lowBandwidthMode,
                    onCheckedChange = setLowBandwidthMode
                )
            }
        }
    }

    // The search card needs both the showSearch flag and the loaded detail.
    if (showSearch.value && detail != null) {
        lazyColumn.item {
            JumpionCard(
                modifier = Modifier.fillMaxWidth(),
                label = "トーク内検索"
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(JumpionSpace.sm)
                ) {
                    // Every keystroke updates searchQuery. Emptying the field, or leaving only
                    // spaces, calls onClearSearch at once instead of waiting for the search
                    // button.
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = {
                            searchQuery.value = it
                            if (it.isBlank()) onClearSearch()
                        },
                        label = { Text("メッセージ検索") },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    // The query is trimmed before use, so "  hi " is sent as "hi". A query that is
                    // blank after trimming only sets searchNotice and never reaches onSearch, and
                    // the button is disabled while talkState is loading.
                    TextButton(
                        onClick = {
                            val query = searchQuery.value.trim()
                            if (query.isBlank()) {
                                searchNotice.value = "検索語を入力してください。"
                            } else {
                                onSearch(query)
                            }
                        },
                        enabled = !talkState.isLoading
                    ) {
                        Text("検索")
                    }
                }
                // searchNotice is shown whenever it is non-blank, whether it was set here or by
                // the caller.
                if (searchNotice.value.isNotBlank()) {
                    Text(
                        text = searchNotice.value,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                val searchResults = talkState.searchResults
                // A null searchResults or a null messages list shows nothing, while an empty list
                // shows the no-match text, so "no results yet" and "nothing found" stay distinct.
                if (searchResults?.messages != null) {
                    if (searchResults.messages.isEmpty()) {
                        Text(
                            text = "一致するメッセージはありません。",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        Column(verticalArrangement = Arrangement.spacedBy(JumpionSpace.xs)) {
                            // Each hit is matched to the loaded messages by remoteId. A hit that
                            // is not among talkState.messages gets index -1, and its button is
                            // disabled because there is no row to scroll to.
                            searchResults.messages.forEach { message ->
                                val messageIndex = talkState.messages.indexOfFirst { it.remoteId == message.remoteId }
                                TextButton(
                                    onClick = {
                                        if (messageIndex >= 0) {
                                            selectedMessageId.value = message.remoteId
                                            // The scroll is a suspend call, so it runs in the
                                            // given coroutine scope after the selection has
                                            // already been set.
                                            scope.launch {
                                                // The target row is messageListStartIndex plus the
                                                // message's position. With 3 rows above the messages
                                                // and a hit at position 5, the scroll goes to item
                                                // 8. If the start index miscounts the rows above,
                                                // the scroll lands on the wrong row.
                                                listState.animateScrollToItem(messageListStartIndex + messageIndex)
                                            }
                                        }
                                    },
                                    enabled = messageIndex >= 0
                                ) {
                                    // A blank sender name falls back to a placeholder, and a null
                                    // creation time or null text shows as empty.
                                    Text("${message.senderName.ifBlank { "送信者不明" }} / ${message.createdAt ?: ""} / ${message.text.orEmpty()}")
                                }
                            }
                        }
                    }
                }
                val attachmentSearchResults = talkState.searchResults
                // Attachment hits follow the same null-versus-empty rule as message hits, but they
                // are plain text with no jump to a row.
                if (attachmentSearchResults?.attachments != null) {
                    if (attachmentSearchResults.attachments.isEmpty()) {
                        Text(
                            text = "一致する添付はありません。",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        Column(verticalArrangement = Arrangement.spacedBy(JumpionSpace.xs)) {
                            // A null file name falls back to the attachment kind, then to empty.
                            attachmentSearchResults.attachments.forEach { attachment ->
                                Text(
                                    text = "${attachment.fileName ?: attachment.kind.orEmpty()} / ${attachment.mimeType.orEmpty()}",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // The settings card needs both showSettings and the loaded detail. Its fields edit the
    // caller's holders, and nothing is sent until one of the buttons below is pressed.
    if (showSettings.value && detail != null) {
        lazyColumn.item {
            JumpionCard(
                modifier = Modifier.fillMaxWidth(),
                label = "ルーム設定"
            ) {
                Text(
                    text = "見た目の設定だけ設定画面から保存できます。タイトルは一時変更で、共有ルーム名のリネームは既存の安全なサーバー権限が揃うまで扱いません。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Shows the base URL from the app-wide uiState, cut to two lines with an ellipsis.
                Text(
                    text = uiState.playtestBaseUrl,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(JumpionSpace.sm)
                ) {
                    TalkRoomAvatar(detail = detail)
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = detail.room.memberModeLabel.ifBlank { "所属情報なし" },
                            style = MaterialTheme.typography.titleSmall
                        )
                        if (!detail.room.memberBadgeText.isNullOrBlank()) {
                            Text(
                                text = detail.room.memberBadgeText,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
                // Opens the content picker filtered to image MIME types, and the chosen Uri goes
                // to the launcher's own result callback. The button stays off without an active
                // room, and while an upload or a save is running.
                TextButton(
                    onClick = {
                        roomIconPicker.launch("image/*")
                    },
                    enabled = talkState.activeRoomId != null && !talkState.isUploadingRoomIcon && !talkState.isSaving
                ) {
                    // The upload flag is checked first, so during an upload the label reads as
                    // saving even if an icon URL is already set. Otherwise a blank URL offers
                    // upload and a set URL offers replacement.
                    Text(
                        when {
                            talkState.isUploadingRoomIcon -> "画像を保存中"
                            settingsIconUrl.value.isBlank() -> "ルーム画像をアップロード"
                            else -> "ルーム画像を差し替える"
                        }
                    )
                }
                if (settingsIconUrl.value.isNotBlank()) {
                    Text(
                        text = "ルーム画像 URL: ${settingsIconUrl.value}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Clearing only blanks the local holder. The stored settings change only when
                    // the save button sends iconUrl, and a blank URL is sent as null.
                    TextButton(
                        onClick = { settingsIconUrl.value = "" },
                        enabled = !talkState.isSaving && !talkState.isUploadingRoomIcon
                    ) {
                        Text("画像を未設定に戻す")
                    }
                }
                JumpionTextFieldF(
                    value = settingsTitle.value,
                    onValueChange = { settingsTitle.value = it },
                    label = "ローカル表示タイトル",
                    placeholder = detail.room.displayName
                )
                JumpionToggleRow(
                    label = "通知",
                    checked = settingsNotificationsEnabled.value,
                    onCheckedChange = { settingsNotificationsEnabled.value = it }
                )
                JumpionToggleRow(
                    label = "メンションだけ通知",
                    checked = settingsMentionOnly.value,
                    onCheckedChange = { settingsMentionOnly.value = it }
                )
                JumpionToggleRow(
                    label = "ローカルミュート",
                    checked = settingsMuted.value,
                    onCheckedChange = { settingsMuted.value = it }
                )
                JumpionToggleRow(
                    label = "毎日のミュート時間",
                    checked = settingsMuteDailyEnabled.value,
                    onCheckedChange = { settingsMuteDailyEnabled.value = it }
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(JumpionSpace.sm)
                ) {
                    // The times are free text and the placeholders only hint at a format. Any
                    // non-blank text is sent exactly as typed.
                    JumpionTextFieldF(
                        value = settingsMuteDailyStart.value,
                        onValueChange = { settingsMuteDailyStart.value = it },
                        label = "開始",
                        placeholder = "21:00",
                        modifier = Modifier.weight(1f)
                    )
                    JumpionTextFieldF(
                        value = settingsMuteDailyEnd.value,
                        onValueChange = { settingsMuteDailyEnd.value = it },
                        label = "終了",
                        placeholder = "07:30",
                        modifier = Modifier.weight(1f)
                    )
                }
                JumpionToggleRow(
                    label = "ピン留め",
                    checked = settingsPinned.value,
                    onCheckedChange = { settingsPinned.value = it }
                )
                // Non-digit characters are stripped as they are typed, so "1a2" becomes "12". At
                // save time, a blank value or one too long for Int fails toIntOrNull and is sent
                // as null.
                JumpionTextFieldF(
                    value = settingsPinOrder.value,
                    onValueChange = { settingsPinOrder.value = it.filter { c -> c.isDigit() } },
                    label = "ピン順",
                    placeholder = "1"
                )
                JumpionToggleRow(
                    label = "メンションとリプライだけ強調",
                    checked = settingsHighlightMentionsOnly.value,
                    onCheckedChange = { settingsHighlightMentionsOnly.value = it }
                )
                // The input is built from the holders at click time. Blank icon URL and blank mute
                // times become null, and pinOrder is parsed only here, so "" or a number beyond
                // Int range is sent as null.
                JumpionPrimaryButton(
                    text = if (talkState.isSaving) "保存中" else "保存",
                    onClick = {
                        onSaveSettings(
                            TalkRoomSettingsInput(
                                iconUrl = settingsIconUrl.value.takeIf { it.isNotBlank() },
                                notificationsEnabled = settingsNotificationsEnabled.value,
                                mentionOnly = settingsMentionOnly.value,
                                muted = settingsMuted.value,
                                muteDailyEnabled = settingsMuteDailyEnabled.value,
                                muteDailyStart = settingsMuteDailyStart.value.takeIf { it.isNotBlank() },
                                muteDailyEnd = settingsMuteDailyEnd.value.takeIf { it.isNotBlank() },
                                pinned = settingsPinned.value,
                                pinOrder = settingsPinOrder.value.toIntOrNull(),
                                highlightMentionsOnly = settingsHighlightMentionsOnly.value
                            )
                        )
                    },
                    enabled = talkState.activeRoomId != null && !talkState.isSaving
                )

                Text("見えていたメンバー", style = MaterialTheme.typography.titleSmall)
                // Only the first eight members are listed. A member without a remote user id is
                // shown as a name alone, because the draft, clear and remove controls are all
                // keyed by that id.
                talkOverview.members.take(8).forEach { member ->
                    val userId = member.remoteUserId
                    if (userId == null) {
                        Text(
                            text = member.name,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(JumpionSpace.sm)
                        ) {
                            TalkAvatar(name = member.name, imageUrl = member.avatarUrl)
                            Text(
                                text = member.name,
                                modifier = Modifier.weight(1f)
                            )
                            // A user with no draft entry shows an empty field.
                            val draftValue = memberModeDrafts.value[userId].orEmpty()
                            // Each edit assigns a new map with this user's entry replaced, rather
                            // than changing the current map in place, so the state holder sees a
                            // different value and the field recomposes.
                            OutlinedTextField(
                                value = draftValue,
                                onValueChange = { text ->
                                    memberModeDrafts.value = memberModeDrafts.value.toMutableMap().also {
                                        it[userId] = text
                                    }
                                },
                                label = { Text("member_mode_id") },
                                singleLine = true,
                                modifier = Modifier.width(130.dp)
                            )
                            // Clearing removes the user's key from a fresh copy of the map, and
                            // the field then shows as empty. Both this and removal are disabled
                            // during any save.
                            TextButton(
                                onClick = {
                                    memberModeDrafts.value = memberModeDrafts.value
                                        .toMutableMap()
                                        .also { it.remove(userId) }
                                },
                                enabled = !talkState.isSaving && !talkState.isMembershipSaving
                            ) {
                                Text("クリア")
                            }
                            // Removal goes straight to onRemoveMember with the user id; there is
                            // no confirmation step here.
                            TextButton(
                                onClick = { onRemoveMember(userId) },
                                enabled = !talkState.isSaving && !talkState.isMembershipSaving
                            ) {
                                Text("外す")
                            }
                        }
                    }
                }

                // The field keeps the typed text while it still parses to the stored list, and
                // non-numeric and empty pieces are left out of the stored list. For example,
                // "10, x, 11" is stored as [10, 11].
                val addMemberIdsText = remember { mutableStateOf(addMemberIds.value.joinToString(",")) }
                // If the typed text no longer parses to the stored list, for example after the
                // caller replaces addMemberIds, the field falls back to the stored list joined
                // with commas. The typed spacing is lost in that case.
                JumpionTextFieldF(
                    value = addMemberIdsText.value.takeIf { parseMemberIds(it) == addMemberIds.value }
                        ?: addMemberIds.value.joinToString(","),
                    onValueChange = { text ->
                        addMemberIdsText.value = text
                        addMemberIds.value = parseMemberIds(text)
                    },
                    label = "追加ユーザーID",
                    placeholder = "10000006,10000007"
                )
                // Adding members reuses onSaveSettings with a copy of emptySettingsInput whose
                // addUserIds is replaced by the parsed list. If nothing parsed, that list is
                // empty.
                JumpionPrimaryButton(
                    text = if (talkState.isSaving) "更新中" else "メンバーを追加",
                    onClick = { onSaveSettings(emptySettingsInput.copy(addUserIds = addMemberIds.value)) },
                    enabled = talkState.activeRoomId != null && !talkState.isMembershipSaving && !talkState.isSaving
                )

                // Leaving calls onLeaveRoom directly and shares the membership and save guards
                // with adding members.
                JumpionPrimaryButton(
                    text = if (talkState.isMembershipSaving) "処理中" else "このルームから抜ける",
                    onClick = onLeaveRoom,
                    enabled = talkState.activeRoomId != null && !talkState.isMembershipSaving && !talkState.isSaving
                )

                JumpionTextFieldF(
                    value = deleteReason.value,
                    onValueChange = { deleteReason.value = it },
                    label = "削除理由",
                    placeholder = "不要なトーク"
                )
                // The label follows deleteAction: the two known values name owner deletion or
                // one-to-one deletion, and any other value reads as leaving. The button is enabled
                // when the room allows either delete or leave, and the reason is passed as typed,
                // even when blank.
                JumpionPrimaryButton(
                    text = if (talkState.isMembershipSaving) "処理中" else when (detail.room.deleteAction) {
                        "owner_delete" -> "このルームを削除"
                        "peer_delete" -> "この一対一トークを削除"
                        else -> "このルームを抜ける"
                    },
                    onClick = { onDeleteRoom(deleteReason.value) },
                    enabled = talkState.activeRoomId != null && (detail.room.canDelete || detail.room.canLeave) && !talkState.isMembershipSaving && !talkState.isSaving
                )
            }
        }
    }

    val selectedMessageForActions = selectedMessage
    // The action panel appears only while a message is selected, and its saving flag comes from
    // talkState.isPosting rather than isSaving. Choosing a message inside it rewrites
    // selectedMessageId, and replying stores that message's remoteId in replyToMessageId.
    if (selectedMessageForActions != null) {
        lazyColumn.item {
            TalkMessageActionPanel(
                message = selectedMessageForActions,
                detail = talkOverview,
                reactionOptions = reactionOptions,
                currentUserId = currentUserId,
                noteTitle = noteTitle,
                forwardRoomId = forwardRoomId,
                forwardComment = forwardComment,
                shishiPrompt = shishiPrompt,
                shishiAllowSearch = shishiAllowSearch,
                isSaving = talkState.isPosting,
                onSelectMessage = { selectedMessageId.value = it },
                onReact = onReact,
                onReply = { replyToMessageId.value = it.remoteId },
                onCreateNote = onCreateNote,
                onRevoke = onRevoke,
                onForward = onForward,
                onAskShishi = onAskShishi
            )
        }
    }

    val latestShishi = talkState.shishiResponse
    // The Shishi card shows only when the latest response has a non-blank answer; a null response
    // counts as blank.
    if (!latestShishi?.answer.isNullOrBlank()) {
        lazyColumn.item {
            Surface(
                color = MaterialTheme.colorScheme.secondaryContainer,
                shape = RoundedCornerShape(JumpionRadius.sm)
            ) {
                Column(modifier = Modifier.padding(JumpionSpace.md), verticalArrangement = Arrangement.spacedBy(JumpionSpace.xs)) {
                    Text(text = "Shishi", style = MaterialTheme.typography.titleSmall)
                    Text(text = talkState.shishiResponse?.answer.orEmpty())
                    // Closing only calls onClearShishi. The card disappears once talkState no
                    // longer carries a non-blank answer.
                    TextButton(onClick = onClearShishi) {
                        Text("Shishiの結果を閉じる")
                    }
                }
            }
        }
    }

    // With no messages, a placeholder takes the place of the load-older button and the rows, and
    // the return ends the build so nothing is added after it.
    if (talkState.messages.isEmpty()) {
        lazyColumn.item { TalkEmptyMessage() }
        return
    }

    // The load-older button is disabled while loading or when oldestCursor is null.
    lazyColumn.item {
        TextButton(
            onClick = onLoadOlder,
            enabled = !talkState.isLoading && talkState.oldestCursor != null
        ) {
            Text("古いメッセージを読み込む")
        }
    }
    // Rows are keyed through TalkScreenMessageKey, so the lazy list ties each row's state to its
    // message rather than to its position.
    lazyColumn.items(
        items = talkState.messages,
        key = { message -> TalkScreenMessageKey(message) }
    ) { message ->
        // Sender name and avatar are shown only when the sender changes from the previous message.
        val previous = talkState.messages.getOrNull(talkState.messages.indexOf(message) - 1)
        // The previous message is found with indexOf. For senders A, A, B, the first A gets a
        // label, the second A gets none, and B gets one. The first row has no previous message, so
        // it is compared against null.
        val senderLabel = if (previous?.senderId == message.senderId) {
            null
        } else {
            message.senderName.ifBlank { "送信者不明" }
        }
        // The avatar flag uses the same comparison as the label, so both appear together. The
        // bubble's user id comes from uiState, not from the currentUserId parameter. Revealing an
        // attachment assigns a new list with the id appended, and tapping a bubble selects it by
        // remoteId.
        TalkMessageBubble(
            message = message,
            currentUserId = uiState.currentUserId,
            senderLabel = senderLabel,
            showSenderAvatar = previous?.senderId != message.senderId,
            lowBandwidthMode = lowBandwidthMode,
            revealedAttachmentIds = revealedAttachmentIds.value,
            onReveal = { attachmentId ->
                revealedAttachmentIds.value = revealedAttachmentIds.value + attachmentId
            },
            isSelected = selectedMessageId.value == message.remoteId,
            onSelect = { selectedMessageId.value = message.remoteId },
            onReact = onReact
        )
    }
    }
}
