/*
 * Builds the content of a lazy list for a board screen from a UI state, an optional snapshot and
 * caller-owned drafts. An instance is invoked with a LazyListScope and adds items in a fixed
 * order: first an error banner if there is an error message, then either a placeholder (after
 * which it stops) or the full board. The full board runs from the header through rooms, today's
 * plan, stats, members and handover, down to the footer. Text drafts and handover targets are
 * MutableState values held by the caller, so edits survive recomposition, and the handover panel
 * both reads and resets them. Every user action leaves through a callback rather than being
 * handled here.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardActiveUser
import com.galtafen.app.data.BoardChecklistItemInput
import com.galtafen.app.data.BoardHandoverItemInput
import com.galtafen.app.data.BoardSnapshotResponse

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever lazy list content is
 * expected, with all inputs fixed at construction.
 */
private class BoardScreenLazyContent(
    private val boardState: BoardUiState,
    private val snapshot: BoardSnapshotResponse?,
    private val onOpenArchive: () -> Unit,
    private val pendingInitialSection: MutableState<String?>,
    private val currentRoomId: String?,
    private val normalizedInitialSection: String?,
    private val onLeaveShip: () -> Unit,
    private val roomOccupants: Map<String, List<BoardActiveUser>>,
    private val onJoinRoom: (String) -> Unit,
    private val todayPlanDraft: MutableState<String>,
    private val onSaveTodayPlan: (List<BoardChecklistItemInput>) -> Unit,
    private val handoverDraft: MutableState<String>,
    private val handoverTargetMode: MutableState<String>,
    private val onSaveHandover: (List<BoardHandoverItemInput>, String, List<Int>) -> Unit,
    private val handoverTargetIds: MutableState<Set<Int>>,
    private val onMarkHandoversRead: () -> Unit,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val lazyListScope = p1
        // Checked before the loading and empty branches, so the banner also shows above either
        // placeholder.
        if (!boardState.errorMessage.isNullOrBlank()) {
            lazyListScope.item { BoardErrorBanner(boardState) }
        }

        // The placeholder appears only when nothing has loaded yet; while a reload runs with an
        // existing snapshot, the previous board stays visible.
        if (boardState.isLoading && snapshot == null) {
            lazyListScope.item { LoadingPlaceholder() }
            return
        }

        // Returning here means snapshot is non-null for every item added below.
        if (snapshot == null) {
            lazyListScope.item { EmptyPlaceholder() }
            return
        }

        lazyListScope.item {
            // pendingInitialSection is read when this item composes, not when the list is built.
            BoardHeader(
                snapshot = snapshot!!,
                onOpenArchive = onOpenArchive,
                initialSection = pendingInitialSection.value,
                initialRoomId = currentRoomId,
            )
        }
        lazyListScope.item { BoardSectionTitle(normalizedInitialSection) }
        lazyListScope.item {
            BoardRoomSection(
                onLeaveShip,
                boardState,
                snapshot,
                roomOccupants,
                currentRoomId,
                onJoinRoom,
            )
        }
        lazyListScope.item { BoardDivider(normalizedInitialSection) }
        lazyListScope.item {
            BoardTodayPlanPanel(
                todayPlanDraft = todayPlanDraft,
                isSubmitting = boardState.isSubmitting,
                onSaveTodayPlan = onSaveTodayPlan,
            )
        }
        lazyListScope.item { BoardStatsRow(snapshot!!) }
        lazyListScope.item { BoardMembersSection(normalizedInitialSection) }
        lazyListScope.item {
            BoardPanel {
                Text("自分の申し送り", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = handoverDraft.value,
                    onValueChange = { handoverDraft.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("相手に伝えたいこと") },
                    minLines = 4,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The mode is a plain string, either "all" or "specific", and every comparison and
                // assignment below must use these same literals.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        Chip(
                            text = "全員",
                            selected = handoverTargetMode.value == "all",
                            onClick = { handoverTargetMode.value = "all" },
                        )
                    }
                    item {
                        Chip(
                            text = "特定メンバー",
                            selected = handoverTargetMode.value == "specific",
                            onClick = { handoverTargetMode.value = "specific" },
                        )
                    }
                }

                // Recipient picker is only shown when handing over to specific members
                if (handoverTargetMode.value == "specific") {
                    Spacer(modifier = Modifier.height(10.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Members flagged isYou are left out of the picker, so the current user
                        // never appears as a recipient.
                        snapshot!!.members.filter { !it.isYou }.forEach { member ->
                            Chip(
                                text = "${member.emoji} ${member.name}",
                                selected = handoverTargetIds.value.contains(member.userId),
                                onClick = {
                                    handoverTargetIds.value = if (handoverTargetIds.value.contains(member.userId)) {
                                        handoverTargetIds.value - member.userId
                                    } else {
                                        handoverTargetIds.value + member.userId
                                    }
                                },
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
                Button(
                    onClick = {
                        // One handover item per line or 、-separated entry
                        val parsedItems = handoverDraft.value
                            .split("\n", "、")
                            .map { it.trim().trim('/', '／', '-', '・') }
                            .filter { it.isNotBlank() }
                            .mapIndexed { index, titleValue ->
                                BoardHandoverItemInput(title = titleValue, sortOrder = index)
                            }
                        if (parsedItems.isNotEmpty()) {
                            // The draft is split on newlines and 、, then whitespace is trimmed
                            // before the marker characters, so "A、B\n・C\n" yields A, B and C with
                            // sortOrder 0, 1 and 2. A draft that is blank after parsing saves
                            // nothing and leaves the form untouched. Target ids are sent only in
                            // specific mode; in all mode the list is empty even if ids were
                            // picked.
                            onSaveHandover(
                                parsedItems,
                                handoverTargetMode.value,
                                if (handoverTargetMode.value == "specific") handoverTargetIds.value.toList() else emptyList(),
                            )
                            // The form resets as soon as onSaveHandover returns, without waiting
                            // for any result: the draft is cleared, the targets are emptied and
                            // the mode goes back to all.
                            handoverDraft.value = ""
                            handoverTargetIds.value = emptySet()
                            handoverTargetMode.value = "all"
                        }
                    },
                    enabled = !boardState.isSubmitting,
                ) {
                    Text("申し送りを保存")
                }
                // The mark-read action appears only while unread handovers exist, and like save it
                // is disabled during submission.
                if (snapshot!!.handovers.unreadCount > 0) {
                    Spacer(modifier = Modifier.height(8.dp))
                    TextButton(onClick = onMarkHandoversRead, enabled = !boardState.isSubmitting) {
                        Text("未読 ${snapshot!!.handovers.unreadCount} 件を既読にする")
                    }
                }
            }
        }
        // The remaining sections alternate between items driven by the snapshot and items driven
        // only by normalizedInitialSection, in a fixed order down to the footer.
        lazyListScope.item { BoardAssignmentsSection(snapshot!!) }
        lazyListScope.item { BoardNotesSection(normalizedInitialSection) }
        lazyListScope.item { BoardActivitySection(snapshot!!) }
        lazyListScope.item { BoardDetailsSection(normalizedInitialSection) }
        lazyListScope.item { BoardFooterSection(snapshot!!) }
    }
}
