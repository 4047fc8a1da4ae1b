/*
 * Connects the talk-creation card to hoisted MutableState holders and to the caller's callbacks.
 * Text fields write into their state, member picks toggle a list of ids, and the icon picker
 * accepts any image MIME type. Both submit actions read the state values at click time.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary

@Composable
internal fun LazyItemScope.TalkHubCreationCardItem(
    candidateMembers: List<TalkMemberSummary>,
    uiState: GaltaFenUiState,
    fleetState: FleetUiState,
    directTargetUserId: MutableState<String>,
    groupTitle: MutableState<String>,
    groupIconUrl: MutableState<String>,
    groupMemberIds: MutableState<List<Int>>,
    onStartDirect: (Int) -> Unit,
    onCreateGroup: (String, String, List<Int>) -> Unit,
    isCreationExpanded: MutableState<Boolean>,
    groupIconPicker: ManagedActivityResultLauncher<String, Uri?>,
) {
    TalkCreationCard(
        candidateMembers = candidateMembers,
        serverUrl = uiState.serverUrl,
        isSubmittingTalkAction = fleetState.isSubmittingTalkAction,
        directTargetUserId = directTargetUserId.value,
        onDirectTargetChanged = { directTargetUserId.value = it },
        groupTitle = groupTitle.value,
        onGroupTitleChanged = { groupTitle.value = it },
        groupIconUrl = groupIconUrl.value,
        onGroupIconUrlChanged = { groupIconUrl.value = it },
        onGroupIconPicked = { groupIconPicker.launch("image/*") },
        groupMemberIds = groupMemberIds.value,
        onGroupMemberToggle = { memberId ->
            groupMemberIds.value = if (memberId in groupMemberIds.value) groupMemberIds.value - memberId else groupMemberIds.value + memberId
        },
        onStartDirect = {
            directTargetUserId.value.toIntOrNull()?.let(onStartDirect)
        },
        onCreateGroup = {
            onCreateGroup(groupTitle.value, groupIconUrl.value, groupMemberIds.value)
            isCreationExpanded.value = false
        },
    )
}
