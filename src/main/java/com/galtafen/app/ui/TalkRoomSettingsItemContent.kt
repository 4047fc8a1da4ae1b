/*
 * Binds a room's settings card to the screen's draft states and action callbacks, for use as one
 * lazy list item. The constructor captures the room detail, the screen and talk UI state, one
 * MutableState per editable setting, and the callbacks. invoke reads each draft through its
 * talkScreen getter and passes it to TalkRoomSettingsCard together with a change handler built
 * around that same state object. The save handler is built from onSaveSettings and the draft
 * states, and the delete handler from onDeleteRoom and the delete-reason state. Member removal and
 * leaving are passed through unchanged.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkRoomDetail

// List item content that renders the room settings card bound to the screen's settings state.
private class TalkRoomSettingsItemContent(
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
    private val roomIconPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    /**
     * Must run inside a composition because it calls remember, and each remembered handler is kept
     * only while this list item stays composed. allMembers falls back to an empty list when
     * talkOverview is null. serverUrl and isSubmittingAction are read from the state objects
     * captured at construction.
     */
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Each change handler is remembered with its own state object as the key. If
        // settingsTitleState is replaced by a different MutableState, the key changes and a new
        // SettingsTitleChange is created; with the same object, the earlier handler is returned.
        // SaveTalkRoomSettingsAction has fourteen keys, onSaveSettings plus thirteen states, so
        // swapping any one of them rebuilds it. deleteReasonState is not among those keys and
        // feeds only DeleteTalkRoomAction. RoomIconPickerAction is not remembered, so a new
        // instance is passed on every recomposition.
        TalkRoomSettingsCard(detail = detail, serverUrl = uiState.serverUrl, allMembers = talkOverview?.allMembers.orEmpty(), currentUserId = currentUserId, canManageChat = canManageChat, isSubmittingAction = talkState.isSubmittingAction, settingsTitle = talkScreenSettingsTitle(settingsTitleState), onSettingsTitleChange = remember(settingsTitleState) { SettingsTitleChange(settingsTitleState) }, settingsIconUrl = talkScreenSettingsIconUrl(settingsIconUrlState), onSettingsIconUrlChange = remember(settingsIconUrlState) { SettingsIconUrlChange(settingsIconUrlState) }, onPickRoomIcon = RoomIconPickerAction(roomIconPicker), settingsNotificationsEnabled = talkScreenSettingsNotificationsEnabled(settingsNotificationsEnabledState), onSettingsNotificationsEnabledChange = remember(settingsNotificationsEnabledState) { SettingsNotificationsEnabledChange(settingsNotificationsEnabledState) }, settingsMentionOnly = talkScreenSettingsMentionOnly(settingsMentionOnlyState), onSettingsMentionOnlyChange = remember(settingsMentionOnlyState) { SettingsMentionOnlyChange(settingsMentionOnlyState) }, settingsMuted = talkScreenSettingsMuted(settingsMutedState), onSettingsMutedChange = remember(settingsMutedState) { SettingsMutedChange(settingsMutedState) }, settingsMuteDailyEnabled = talkScreenSettingsMuteDailyEnabled(settingsMuteDailyEnabledState), onSettingsMuteDailyEnabledChange = remember(settingsMuteDailyEnabledState) { SettingsMuteDailyEnabledChange(settingsMuteDailyEnabledState) }, settingsMuteDailyStart = talkScreenSettingsMuteDailyStart(settingsMuteDailyStartState), onSettingsMuteDailyStartChange = remember(settingsMuteDailyStartState) { SettingsMuteDailyStartChange(settingsMuteDailyStartState) }, settingsMuteDailyEnd = talkScreenSettingsMuteDailyEnd(settingsMuteDailyEndState), onSettingsMuteDailyEndChange = remember(settingsMuteDailyEndState) { SettingsMuteDailyEndChange(settingsMuteDailyEndState) }, settingsPinned = talkScreenSettingsPinned(settingsPinnedState), onSettingsPinnedChange = remember(settingsPinnedState) { SettingsPinnedChange(settingsPinnedState) }, settingsPinOrder = talkScreenSettingsPinOrder(settingsPinOrderState), onSettingsPinOrderChange = remember(settingsPinOrderState) { SettingsPinOrderChange(settingsPinOrderState) }, settingsHighlightMentionsOnly = talkScreenSettingsHighlightMentionsOnly(settingsHighlightMentionsOnlyState), onSettingsHighlightMentionsOnlyChange = remember(settingsHighlightMentionsOnlyState) { SettingsHighlightMentionsOnlyChange(settingsHighlightMentionsOnlyState) }, memberModeDrafts = talkScreenMemberModeDrafts(memberModeDraftsState), onMemberModeDraftsChange = remember(memberModeDraftsState) { MemberModeDraftsChange(memberModeDraftsState) }, addMemberIds = talkScreenAddMemberIds(addMemberIdsState), onAddMemberIdsChange = remember(addMemberIdsState) { AddMemberIdsChange(addMemberIdsState) }, deleteReason = talkScreenDeleteReason(deleteReasonState), onDeleteReasonChange = remember(deleteReasonState) { DeleteReasonChange(deleteReasonState) }, onSaveSettings = remember(onSaveSettings, settingsTitleState, settingsIconUrlState, settingsNotificationsEnabledState, settingsMentionOnlyState, settingsMutedState, settingsMuteDailyEnabledState, settingsMuteDailyStartState, settingsMuteDailyEndState, settingsPinnedState, settingsPinOrderState, settingsHighlightMentionsOnlyState, memberModeDraftsState, addMemberIdsState) { SaveTalkRoomSettingsAction(onSaveSettings, settingsTitleState, settingsIconUrlState, settingsNotificationsEnabledState, settingsMentionOnlyState, settingsMutedState, settingsMuteDailyEnabledState, settingsMuteDailyStartState, settingsMuteDailyEndState, settingsPinnedState, settingsPinOrderState, settingsHighlightMentionsOnlyState, memberModeDraftsState, addMemberIdsState) }, onRemoveMember = onRemoveMember, onLeaveRoom = onLeaveRoom, onDeleteRoom = remember(onDeleteRoom, deleteReasonState) { DeleteTalkRoomAction(onDeleteRoom, deleteReasonState) })
    }
}
