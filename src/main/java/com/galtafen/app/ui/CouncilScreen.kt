/*
 * Draws the fleet council screen, a transparent Scaffold with back and refresh actions above a
 * LazyColumn whose items come from CouncilListBuilder. The screen keeps the create form and the
 * per-vote picks in remembered states and hands them to the builder along with the callbacks.
 * Because these states use plain remember and are not saved, they last across recompositions but
 * are lost when the screen leaves composition. The two card bodies below draw a single open or
 * closed vote, and toggleCouncilSelection works out the next set of picks for a tap.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.CouncilVote

/**
 * The fleet's council: the form for a new vote, the votes still open (answer or close them) and
 * the results of closed ones.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CouncilScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onCreateVote: (String, String?, List<String>, String, String?, List<String>?, Int) -> Unit,
    onRespondVote: (String, List<String>) -> Unit,
    onCloseVote: (String) -> Unit,
) {
    // This value is read once per recomposition, and its snapshot is also passed to the builder as
    // a separate argument.
    val councilState = uiState.council
    val createTitleState = remember { CouncilCreateTitleInit() }
    val createQuestionState = remember { CouncilCreateQuestionInit() }
    // The form splits options on "|" and offers the modes "all" and "specific", so these two start
    // where the form resets them after a create.
    val createOptionsState = remember { mutableStateOf("") }
    val inviteModeState = remember { mutableStateOf("all") }
    val createDeadlineState = remember { CouncilCreateDeadlineInit() }
    val maxSelectionsState = remember { councilMaxSelectionsState() }
    // Keeping the manually invited usernames in a set means the same name cannot be added twice.
    val selectedManualUsernamesState = remember { mutableStateOf(emptySet<String>()) }
    // Picks are stored per vote id, so choosing options on one card never changes another card,
    // and one map is shared by every card.
    val selectedOptionsByVoteState = remember { mutableStateOf(emptyMap<String, Set<String>>()) }

    // Both the Scaffold and the top bar use transparent containers, so whatever is drawn behind
    // this screen shows through.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("船内評議", fontWeight = FontWeight.Bold) },
                navigationIcon = { CouncilBackButton(onBack) },
                actions = { CouncilRefreshButton(onRefresh) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag("council-screen"),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = CouncilListBuilder(
                councilState = councilState,
                snapshot = councilState.snapshot,
                createTitleState = createTitleState,
                createQuestionState = createQuestionState,
                createOptionsState = createOptionsState,
                inviteModeState = inviteModeState,
                onCreateVote = onCreateVote,
                createDeadlineState = createDeadlineState,
                maxSelectionsState = maxSelectionsState,
                selectedManualUsernamesState = selectedManualUsernamesState,
                selectedOptionsByVoteState = selectedOptionsByVoteState,
                onRespondVote = onRespondVote,
                onCloseVote = onCloseVote,
            ),
        )
    }
}

/**
 * An open vote: its question, one chip per option (the viewer's pick, up to the vote's limit), the
 * answer button for the invited and the close button for the vote's creator.
 */
@Composable
internal fun ColumnScope.CouncilVoteCardContent(
    vote: CouncilVote,
    selectedOptionIds: Set<String>,
    selectedOptionsByVoteState: MutableState<Map<String, Set<String>>>,
    onRespondVote: (String, List<String>) -> Unit,
    onCloseVote: (String) -> Unit,
) {
    Text(vote.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    Text(vote.question, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(8.dp))
    ExpansionInfoLine("作成者", vote.createdBy)
    ExpansionInfoLine("締切", formatExpansionDate(vote.responseDeadline))
    // This shows how many responded out of how many were invited, for example "3 / 5".
    ExpansionInfoLine("回答", "${vote.respondedCount} / ${vote.invitedCount}")
    ExpansionInfoLine("選べる数", vote.maxSelections.toString())
    Spacer(Modifier.height(8.dp))
    // Chips are sorted by displayOrder, not by list order. They are enabled only for invited
    // viewers, so others can see the options but cannot pick any.
    vote.options.sortedBy { it.displayOrder }.forEach { option ->
        FilterChip(
            selected = option.id in selectedOptionIds,
            onClick = ToggleCouncilOptionAction(vote, selectedOptionIds, option, selectedOptionsByVoteState),
            enabled = vote.viewer.isInvited,
            label = { Text(option.text) },
        )
    }
    // This marker only says an answer was sent. The chips show the local picks held in the shared
    // map.
    if (vote.viewer.hasResponded) {
        Text("回答済み", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (vote.viewer.isInvited) {
            // The current picks are sent in set iteration order. The button stays enabled with no
            // picks, in which case an empty list is sent.
            TextButton(onClick = { onRespondVote(vote.id, selectedOptionIds.toList()) }) {
                Text(if (vote.viewer.hasResponded) "回答を変更" else "回答する")
            }
        }
        // Only the creator sees the close button, and a creator who was also invited sees both
        // buttons.
        if (vote.viewer.isCreator) {
            TextButton(onClick = { onCloseVote(vote.id) }) { Text("締め切る") }
        }
    }
}

/** A closed vote's result: every option with its count, the most chosen first. */
@Composable
internal fun ColumnScope.CouncilClosedVoteContent(vote: CouncilVote) {
    Text(vote.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    Text(vote.question, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(8.dp))
    // sortedByDescending is stable, so options with equal counts keep their original order: counts
    // 2, 5, 2 are shown as 5, then the first 2, then the second 2.
    vote.options.sortedByDescending { it.selectedCount }.forEach { option ->
        ExpansionInfoLine(option.text, "${option.selectedCount} 票")
    }
    Spacer(Modifier.height(4.dp))
    ExpansionInfoLine("回答", "${vote.respondedCount} / ${vote.invitedCount}")
    // The close time is shown when it exists. If closedAt is null, the response deadline is shown
    // instead.
    ExpansionInfoLine("締切", formatExpansionDate(vote.closedAt ?: vote.responseDeadline))
}

/**
 * The selection after tapping [optionId]: a picked option is unpicked; with one pick allowed the
 * tap replaces the pick; otherwise it is added while fewer than [maxSelections] are picked.
 */
internal fun toggleCouncilSelection(current: Set<String>, optionId: String, maxSelections: Int): Set<String> = when {
    // Unpicking always works, even when the limit is reached: with {a, b}, tapping a gives {b}.
    optionId in current -> current - optionId
    // Any limit of 1 or less, including 0 or a negative value, means single choice: with {a},
    // tapping b gives {b}.
    maxSelections <= 1 -> setOf(optionId)
    // Once the limit is full, a new tap is ignored: with maxSelections 2 and {a, b}, tapping c
    // keeps {a, b}.
    current.size >= maxSelections -> current
    else -> current + optionId
}
