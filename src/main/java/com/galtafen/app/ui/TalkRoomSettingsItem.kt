/*
 * Shows the room settings card as one lazy-list item. Each call reads the current value of every
 * settings slot and passes it to TalkRoomSettingsCard, together with change callbacks that write
 * back into those same MutableState slots. Because the slots are owned by the caller and shared,
 * edits made in the card show up on the next recomposition with no extra state here. Each callback
 * object is wrapped in remember, keyed on the slot or slots it holds, so the same instance is
 * reused across recompositions until one of those objects is replaced.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkRoomDetail

/**
 * 来自 [TalkScreen] 的 roomSettings LazyColumn item lambda。从各个设置状态槽位取值
 * 传给 [TalkRoomSettingsCard]，各个修改回调按对应的状态槽位 remember；
 * [onSaveSettings] 与 [onDeleteRoom] 的包装由 `remember(...)` 在 invoke 内构造。
 */
internal class TalkRoomSettingsItem(
    private val detail: TalkRoomDetail,
    private val uiState: GaltaFenUiState,
    private val talkOverview: TalkOverviewResponse?,
    private val currentUserId: Int?,
    private val canManageChat: Boolean,
    private val talkState: TalkUiState,
    private val settingsTitleState: MutableState<String>,
    private val settingsIconUrlState: MutableState<String>,
    private val settingsNotificationsEnabledState: MutableState<Boolean>,
    private val settingsMentionOnlyState: MutableState<Boolean>,
    private val settingsMutedState: MutableState<Boolean>,
    private val settingsMuteDailyEnabledState: MutableState<Boolean>,
    private val settingsMuteDailyStartState: MutableState<String>,
    private val settingsMuteDailyEndState: MutableState<String>,
    private val settingsPinnedState: MutableState<Boolean>,
    private val settingsPinOrderState: MutableState<String>,
    private val settingsHighlightMentionsOnlyState: MutableState<Boolean>,
    private val memberModeDraftsState: MutableState<Map<Int, String>>,
    private val addMemberIdsState: MutableState<List<Int>>,
    private val deleteReasonState: MutableState<String>,
    private val onSaveSettings: (TalkRoomSettingsInput) -> Unit,
    private val onRemoveMember: (Int) -> Unit,
    private val onLeaveRoom: () -> Unit,
    private val onDeleteRoom: (String) -> Unit,
    private val roomIconPicker: ManagedActivityResultLauncher<String, Uri?>,
) {
    /**
     * Must run inside composition, because it calls remember. Each .value read below is made
     * during composition, so a change to any slot recomposes this item.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Read from uiState on each composition rather than cached, so the card follows a server
        // change as soon as the item recomposes.
        val serverUrl = uiState.serverUrl
        // A null talkOverview and a null member list both end up as an empty list. For example,
        // before the overview loads, members is empty, so the card gets no members instead of
        // null.
        val members: List<TalkMemberSummary> = talkOverview?.allMembers.orEmpty()
        // Snapshot of the submitting flag, read once per composition and passed as-is, so the card
        // only sees a new value after recomposition.
        val submittingAction = talkState.isSubmittingAction
        // Value arguments are plain reads and refresh on every composition. Setter arguments are
        // remembered, so their identity stays stable. onPickRoomIcon is the one wrapper created
        // fresh on every composition, because it is not remembered.
        TalkRoomSettingsCard(
            detail = detail,
            serverUrl = serverUrl,
            members = members,
            currentUserId = currentUserId,
            canManageChat = canManageChat,
            isSubmittingAction = submittingAction,
            title = settingsTitleState.value,
            onTitleChange = remember(settingsTitleState) { SettingsTitleSetter(settingsTitleState) },
            roomIconUrl = settingsIconUrlState.value,
            onRoomIconUrlChange = remember(settingsIconUrlState) { RoomIconUrlChange(settingsIconUrlState) },
            onPickRoomIcon = RoomIconPickerLaunch(roomIconPicker),
            notificationsEnabled = settingsNotificationsEnabledState.value,
            onNotificationsEnabledChange = remember(settingsNotificationsEnabledState) { TalkNotificationsToggled(settingsNotificationsEnabledState) },
            mentionOnly = settingsMentionOnlyState.value,
            onMentionOnlyChange = remember(settingsMentionOnlyState) { MentionOnlyChange(settingsMentionOnlyState) },
            muted = settingsMutedState.value,
            onMutedChange = remember(settingsMutedState) { TalkMutedToggled(settingsMutedState) },
            muteDailyEnabled = settingsMuteDailyEnabledState.value,
            onMuteDailyEnabledChange = remember(settingsMuteDailyEnabledState) { TalkMuteDailyEnabledToggled(settingsMuteDailyEnabledState) },
            muteDailyStart = settingsMuteDailyStartState.value,
            onMuteDailyStartChange = remember(settingsMuteDailyStartState) { TalkMuteDailyStartChanged(settingsMuteDailyStartState) },
            muteDailyEnd = settingsMuteDailyEndState.value,
            onMuteDailyEndChange = remember(settingsMuteDailyEndState) { TalkMuteDailyEndChanged(settingsMuteDailyEndState) },
            pinned = settingsPinnedState.value,
            onPinnedChange = remember(settingsPinnedState) { SettingsPinnedSetter(settingsPinnedState) },
            pinOrder = settingsPinOrderState.value,
            onPinOrderChange = remember(settingsPinOrderState) { SettingsPinOrderSetter(settingsPinOrderState) },
            highlightMentionsOnly = settingsHighlightMentionsOnlyState.value,
            onHighlightMentionsOnlyChange = remember(settingsHighlightMentionsOnlyState) { SettingsHighlightMentionsOnlySetter(settingsHighlightMentionsOnlyState) },
            memberModeDrafts = memberModeDraftsState.value,
            onMemberModeDraftChange = remember(memberModeDraftsState) { MemberModeDraftSetter(memberModeDraftsState) },
            addMemberIds = addMemberIdsState.value,
            onAddMemberIdsChange = remember(addMemberIdsState) { TalkAddMemberIdToggle(addMemberIdsState) },
            deleteReason = deleteReasonState.value,
            onDeleteReasonChange = remember(deleteReasonState) { DeleteReasonSetter(deleteReasonState) },
            onSaveSettings = remember(onSaveSettings, settingsTitleState, settingsIconUrlState, settingsNotificationsEnabledState, settingsMentionOnlyState, settingsMutedState, settingsMuteDailyEnabledState, settingsMuteDailyStartState, settingsMuteDailyEndState, settingsPinnedState, settingsPinOrderState, settingsHighlightMentionsOnlyState, memberModeDraftsState, addMemberIdsState) {
                // The remember keys are the save callback plus exactly the thirteen slots passed
                // to the action, so the action is rebuilt only when one of those objects is
                // replaced. Changes to their values do not rebuild it. Adding a slot to the action
                // without adding it as a key would leave a replaced slot's old instance captured.
                TalkSaveSettingsAction(onSaveSettings, settingsTitleState, settingsIconUrlState, settingsNotificationsEnabledState, settingsMentionOnlyState, settingsMutedState, settingsMuteDailyEnabledState, settingsMuteDailyStartState, settingsMuteDailyEndState, settingsPinnedState, settingsPinOrderState, settingsHighlightMentionsOnlyState, memberModeDraftsState, addMemberIdsState)
            },
            onRemoveMember = onRemoveMember,
            onLeaveRoom = onLeaveRoom,
            onDeleteRoom = remember(onDeleteRoom, deleteReasonState) { DeleteRoomAction(onDeleteRoom, deleteReasonState) },
        )
    }
}
