/*
 * Fills a LazyColumn scope with the council screen in a fixed order: an optional error card, the
 * vote-creation form, pending votes, then closed results. The caller owns every form and selection
 * holder, and this builder only reads them and passes them on. Pending vote cards write choices
 * into a shared per-vote map and report actions through the respond and close callbacks.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CouncilSnapshotResponse

internal class CouncilListBuilder(
    private val councilState: CouncilUiState,
    private val snapshot: CouncilSnapshotResponse?,
    private val createTitleState: MutableState<String>,
    private val createQuestionState: MutableState<String>,
    private val createOptionsState: MutableState<String>,
    private val inviteModeState: MutableState<String>,
    private val onCreateVote: (String, String?, List<String>, String, String?, List<String>?, Int) -> Unit,
    private val createDeadlineState: MutableState<String>,
    private val maxSelectionsState: MutableState<String>,
    private val selectedManualUsernamesState: MutableState<Set<String>>,
    private val selectedOptionsByVoteState: MutableState<Map<String, Set<String>>>,
    private val onRespondVote: (String, List<String>) -> Unit,
    private val onCloseVote: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val error = councilState.errorMessage
        // Blank or whitespace-only messages are treated like null, so no empty error card appears.
        if (!error.isNullOrBlank()) {
            scope.item {
                ExpansionErrorCard(councilState.errorMessage)
            }
        }

        scope.item {
            Text("投票を作る", style = MaterialTheme.typography.titleMedium)
        }
        // The expansion item is built from the current state holders and then applied straight to
        // this LazyItemScope.
        scope.item {
            CouncilScreenExpansionItem(
                createTitleState,
                createQuestionState,
                createOptionsState,
                inviteModeState,
                onCreateVote,
                createDeadlineState,
                maxSelectionsState,
                councilState,
                snapshot,
                selectedManualUsernamesState,
            )(this)
        }

        scope.item {
            Text("未回答の依頼", style = MaterialTheme.typography.titleMedium)
        }
        // The spinner shows only on the first load; once a snapshot exists, a reload keeps showing
        // its lists instead.
        if (councilState.isLoading && snapshot == null) {
            scope.item {
                CircularProgressIndicator()
            }
        } else {
            val pendingVotes = snapshot?.pendingVotes
            // A null snapshot after loading has ended also lands here, so the empty message is
            // shown rather than an error.
            if (pendingVotes.isNullOrEmpty()) {
                scope.item {
                    Text("未回答の投票はありません。")
                }
            } else {
                // Vote ids serve as item keys so rows keep their state when the list changes;
                // Compose rejects duplicate keys, so ids must be unique within the list.
                scope.items(
                    count = pendingVotes.size,
                    key = { index ->
                        val vote = pendingVotes[index]
                        vote.id
                    },
                    contentType = { _ -> null },
                ) { index: Int ->
                    val vote = pendingVotes[index]
                    // Local selection wins; otherwise start from the viewer's saved response.
                    val selectedOptionIds = selectedOptionsByVoteState.value[vote.id]
                        ?: vote.viewer.response
                            ?.selectedOptionIds
                            ?.toSet()
                        ?: emptySet()
                    // Example: with no map entry and a saved response of [a, b], the card starts
                    // with {a, b}; a stored empty set still wins and shows nothing selected.
                    ExpansionSurfaceCard {
                        CouncilVoteCardContent(
                            vote,
                            selectedOptionIds,
                            selectedOptionsByVoteState,
                            onRespondVote,
                            onCloseVote,
                        )
                    }
                }
            }
        }

        scope.item {
            Text("直近の結果", style = MaterialTheme.typography.titleMedium)
        }
        val closedVotes = snapshot?.closedVotes
        // Closed results come straight from the snapshot, so this section never shows a spinner,
        // even while loading.
        if (closedVotes.isNullOrEmpty()) {
            scope.item {
                Text("まだ集計済みの投票はありません。")
            }
            // Returning early here is safe only because closed results are the last section.
            return
        }
        scope.items(
            count = closedVotes.size,
            key = { index ->
                val vote = closedVotes[index]
                vote.id
            },
            contentType = { _ -> null },
        ) { index: Int ->
            val vote = closedVotes[index]
            ExpansionSurfaceCard {
                CouncilClosedVoteContent(vote)
            }
        }
    }
}
