/*
 * Renders the mission creation form as one lazy list item by wrapping MissionExpansionContent in
 * ExpansionSurfaceCard. The caller owns every form field as a MutableState holder and passes it in
 * at construction. The holders themselves go to the content, not their current values. Edits made
 * inside the form therefore land in state the caller can read, and they survive recomposition of
 * this item. Apart from the field holders, the class only forwards the snapshot, the mission UI
 * state and the creation callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.MissionSnapshotResponse

internal class MissionCreateCardItem(
    private val createTitle: MutableState<String>,
    private val createDescription: MutableState<String>,
    private val createRewardType: MutableState<String>,
    private val createRewardDescription: MutableState<String>,
    private val createRewardAmount: MutableState<String>,
    private val onCreateMission: (String, String, Int, String?, String, Int, String?, List<String>) -> Unit,
    private val createParticipantCount: MutableState<String>,
    private val createDeadline: MutableState<String>,
    private val missionState: MissionUiState,
    private val snapshot: MissionSnapshotResponse?,
    private val selectedUsernames: MutableState<Set<String>>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ExpansionSurfaceCard {
            MissionExpansionContent(
                snapshot = snapshot,
                selectedUsernames = selectedUsernames,
                missionState = missionState,
                createTitle = createTitle,
                createDescription = createDescription,
                createParticipantCount = createParticipantCount,
                createDeadline = createDeadline,
                createRewardType = createRewardType,
                createRewardAmount = createRewardAmount,
                createRewardDescription = createRewardDescription,
                onCreateMission = onCreateMission,
            )
        }
    }

}
