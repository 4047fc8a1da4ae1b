/*
 * Gathers the room settings form into one input object and hands it to the save callback. Each
 * field is read from its state only when the action runs, so the input reflects the state values
 * at that moment, not at construction.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class SaveRoomSettingsAction(
    private val onSaveSettings: (TalkRoomSettingsInput) -> Unit,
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
) : () -> Unit {
    override fun invoke() {
        // Pin order is held as text. Blank or non-integer text such as "abc" or "1.5" becomes 0,
        // and "3" becomes 3. Member mode drafts and added member ids are passed as the current map
        // and list, keyed by integer id.
        onSaveSettings(
        TalkRoomSettingsInput(
        title = settingsTitle.value,
        iconUrl = settingsIconUrl.value,
        notificationsEnabled = settingsNotificationsEnabled.value,
        mentionOnly = settingsMentionOnly.value,
        muted = settingsMuted.value,
        muteDailyEnabled = settingsMuteDailyEnabled.value,
        muteDailyStart = settingsMuteDailyStart.value,
        muteDailyEnd = settingsMuteDailyEnd.value,
        pinned = settingsPinned.value,
        pinOrder = settingsPinOrder.value.toIntOrNull() ?: 0,
        highlightMentionsOnly = settingsHighlightMentionsOnly.value,
        memberModes = memberModeDrafts.value,
        addMemberIds = addMemberIds.value,
        ),
        )
    }
}
