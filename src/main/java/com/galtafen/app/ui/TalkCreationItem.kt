/*
 * Lazy-list item that connects the talk creation card to state owned by the caller. Every field is
 * read and written through the talkHubScreen getter and setter helpers, never through the
 * MutableState objects directly. The card's callbacks read those states only when fired, so the
 * direct-start and group-create callbacks get whatever the user has entered by then.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary

/**
 * The MutableState parameters belong to the caller; this item only reads and writes them, and the
 * two action callbacks receive plain values.
 */
@Composable
internal fun LazyItemScope.TalkCreationItem(
    candidateMembers: List<TalkMemberSummary>,
    uiState: GaltaFenUiState,
    fleetState: FleetUiState,
    directTargetUserId: MutableState<String>,
    groupTitle: MutableState<String>,
    groupIconUrl: MutableState<String>,
    groupMemberIds: MutableState<List<Int>>,
    onStartDirect: (Int) -> Unit,
    onCreateGroup: (String?, String?, List<Int>) -> Unit,
    isCreationExpanded: MutableState<Boolean>,
    groupIconPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
// Toggling a member removes the id if present and appends it otherwise: [3, 5] becomes [3] on 5
// and [3, 5, 7] on 7. Direct start fires only when the typed id parses as an Int, so "42" calls
// onStartDirect(42) while "" or "abc" does nothing. Group creation passes the current title, icon
// URL and member ids, then collapses the creation section.
TalkCreationCard(
                        candidates = candidateMembers,
                        serverUrl = uiState.serverUrl,
                        isSubmittingTalkAction = fleetState.isSubmittingTalkAction,
                        directTargetUserId = talkHubScreenDirectTargetUserId(directTargetUserId),
                        onDirectTargetUserIdChange = { setTalkHubScreenDirectTargetUserId(directTargetUserId, it) },
                        groupTitle = talkHubScreenGroupTitle(groupTitle),
                        onGroupTitleChange = { setTalkHubScreenGroupTitle(groupTitle, it) },
                        groupIconUrl = talkHubScreenGroupIconUrl(groupIconUrl),
                        onGroupIconUrlChange = { setTalkHubScreenGroupIconUrl(groupIconUrl, it) },
                        onPickGroupIcon = { groupIconPicker.launch(crewImageOnlyRequest()) },
                        groupMemberIds = talkHubScreenGroupMemberIds(groupMemberIds),
                        onToggleGroupMember = { userId ->
                            val current = talkHubScreenGroupMemberIds(groupMemberIds)
                            setTalkHubScreenGroupMemberIds(groupMemberIds, if (current.contains(userId)) current - userId else current + userId)
                        },
                        onStartDirect = {
                            talkHubScreenDirectTargetUserId(directTargetUserId).toIntOrNull()?.let(onStartDirect)
                        },
                        onCreateGroup = {
                            onCreateGroup(
                                talkHubScreenGroupTitle(groupTitle),
                                talkHubScreenGroupIconUrl(groupIconUrl),
                                talkHubScreenGroupMemberIds(groupMemberIds),
                            )
                            setTalkHubScreenCreationExpanded(isCreationExpanded, false)
                        },
                    )
}
