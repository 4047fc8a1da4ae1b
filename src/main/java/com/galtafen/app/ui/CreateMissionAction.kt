/*
 * Gathers the mission form's text states into typed arguments, hands them to the creation
 * callback, then resets every field to its starting value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CreateMissionAction(
    private val onCreateMission: (String, String, Int, String?, String, Int?, String?, List<String>) -> Unit,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val participantCount: MutableState<String>,
    private val deadline: MutableState<String>,
    private val rewardType: MutableState<String>,
    private val rewardAmount: MutableState<String>,
    private val rewardDescription: MutableState<String>,
    private val selectedUsernames: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // A blank deadline or reward description is sent as null rather than as an empty string.
        val resolvedDeadline = deadline.value.takeIf { it.isNotBlank() }
        val resolvedRewardDescription = rewardDescription.value.takeIf { it.isNotBlank() }

        // Counts are parsed leniently: a participant count of "abc" becomes 0, while an
        // unparseable reward amount becomes null.
        onCreateMission(
            title.value,
            description.value,
            participantCount.value.toIntOrNull() ?: 0,
            resolvedDeadline,
            rewardType.value,
            rewardAmount.value.toIntOrNull(),
            resolvedRewardDescription,
            selectedUsernames.value.toList()
        )

        // The reset runs after the callback has read the values; doing it first would submit the
        // default values instead of the user's input.
        title.value = ""
        description.value = ""
        participantCount.value = "1"
        deadline.value = ""
        rewardType.value = "other"
        rewardAmount.value = ""
        rewardDescription.value = ""
        selectedUsernames.value = emptySet()
    }
}
