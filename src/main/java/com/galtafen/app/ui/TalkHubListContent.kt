/*
 * Builds the rows of a lazy list for the talk hub from fleet state and an optional overview
 * response. An error banner comes first whenever there is a message. While loading, or with no
 * overview at all, only a placeholder follows it. Otherwise it adds the overview header, the
 * create toggle, an optional creation card that shares the caller's mutable form states, and then
 * the active and deleted room lists.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkRoomSummary

internal class TalkHubListContent(
    private val fleetState: FleetUiState,
    private val overview: TalkOverviewResponse?,
    private val isCreationExpanded: MutableState<Boolean>,
    private val candidateMembers: List<TalkMemberSummary>,
    private val uiState: GaltaFenUiState,
    private val directTargetUserId: MutableState<String>,
    private val groupTitle: MutableState<String>,
    private val groupIconUrl: MutableState<String>,
    private val groupMemberIds: MutableState<List<Int>>,
    private val onStartDirect: (Int) -> Unit,
    private val onCreateGroup: (String, String, List<Int>) -> Unit,
    private val groupIconPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val onOpenRoom: (String) -> Unit,
    private val onRestoreDeletedRoom: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (!fleetState.errorMessage.isNullOrBlank()) {
            scope.item {
                TalkHubErrorBanner(fleetState)
            }
        }
        when {
            // Loading with no overview yet shows only a placeholder. If an earlier overview
            // exists, the full list renders from it while loading continues.
            fleetState.isLoading && overview == null -> {
                scope.item {
                    loadingPlaceholder()
                }
                return
            }

            // Not loading and still no overview gives only a placeholder, and returning here lets
            // overview be treated as non-null below.
            overview == null -> {
                scope.item {
                    missingOverviewPlaceholder()
                }
                return
            }
        }

        scope.item {
            TalkHubOverviewHeader(
                overview = overview,
            )
        }

        scope.item {
            TalkHubCreateButtonItem(
                isCreationExpanded = isCreationExpanded,
            )
        }

        // The creation card row exists only while the shared expanded flag is true, and the card
        // receives that same flag so it can change it.
        if (isCreationExpanded.value) {
            scope.item {
                TalkHubCreationCardItem(
                    candidateMembers = candidateMembers,
                    uiState = uiState,
                    fleetState = fleetState,
                    directTargetUserId = directTargetUserId,
                    groupTitle = groupTitle,
                    groupIconUrl = groupIconUrl,
                    groupMemberIds = groupMemberIds,
                    onStartDirect = onStartDirect,
                    onCreateGroup = onCreateGroup,
                    isCreationExpanded = isCreationExpanded,
                    groupIconPicker = groupIconPicker,
                )
            }
        }

        if (overview.rooms.isEmpty()) {
            scope.item {
                noRoomsPlaceholder()
            }
        } else {
            scope.item {
                roomsHeader()
            }
            // Keying by room id keeps each card tied to its room when the list changes. Ids must
            // be unique across both room lists, because the lazy list rejects duplicate keys.
            scope.items(
                overview.rooms,
                key = { room: TalkRoomSummary -> room.id },
            ) { room: TalkRoomSummary ->
                TalkRoomCard(
                    room = room,
                    serverUrl = uiState.serverUrl,
                    onClick = {
                        onOpenRoom(room.id)
                    },
                )
            }
        }

        // Deleted rooms get a header and cards only when there are any, and each card's restore
        // action passes its room id to the caller.
        if (overview.deletedRooms.isNotEmpty()) {
            scope.item {
                deletedRoomsHeader()
            }
            scope.items(
                overview.deletedRooms,
                key = { room: TalkRoomSummary -> room.id },
            ) { room: TalkRoomSummary ->
                DeletedTalkRoomCard(
                    room = room,
                    onRestore = {
                        onRestoreDeletedRoom(room.id)
                    },
                )
            }
        }
    }
}
