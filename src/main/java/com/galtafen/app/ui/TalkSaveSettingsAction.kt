/*
 * Gathers the room settings held in separate Compose states into one TalkRoomSettingsInput and
 * passes it to the save callback. Each state is read only when the action runs, not when it is
 * built, so edits made up to the moment of saving are included.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * Pin order text such as "12" is saved as 12, while "" or "12a" is saved as 0.
 */
internal class TalkSaveSettingsAction(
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
    /**
     * The arguments are positional, so their order must follow the TalkRoomSettingsInput
     * constructor; swapping two String or two Boolean entries would still compile.
     */
    override fun invoke() = onSaveSettings(
        TalkRoomSettingsInput(
            settingsTitle.value,
            settingsIconUrl.value,
            settingsNotificationsEnabled.value,
            settingsMentionOnly.value,
            settingsMuted.value,
            settingsMuteDailyEnabled.value,
            settingsMuteDailyStart.value,
            settingsMuteDailyEnd.value,
            settingsPinned.value,
            // A pin order that is not a number falls back to 0
            settingsPinOrder.value.toIntOrNull() ?: 0,
            settingsHighlightMentionsOnly.value,
            memberModeDrafts.value,
            addMemberIds.value,
        ),
    )
}
