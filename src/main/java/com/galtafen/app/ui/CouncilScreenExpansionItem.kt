/*
 * Draws the create-vote form shown inside a lazy list item of the council screen. Every input
 * reads and writes a MutableState passed in by the caller, so the typed values live outside this
 * class for as long as the caller keeps those states. Member chips come from the optional snapshot
 * and toggle usernames in a shared set. The submit button packs all states into one onCreateVote
 * call, with options split on "|" and the pick limit parsed, then resets each state to its
 * default; it stays disabled while councilState reports a submission in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.CouncilSnapshotResponse

internal class CouncilScreenExpansionItem(
    private val createTitleState: MutableState<String>,
    private val createQuestionState: MutableState<String>,
    private val createOptionsState: MutableState<String>,
    private val inviteModeState: MutableState<String>,
    private val onCreateVote: (String, String, List<String>, String, String, List<String>, Int) -> Unit,
    private val createDeadlineState: MutableState<String>,
    private val maxSelectionsState: MutableState<String>,
    private val councilState: CouncilUiState,
    private val snapshot: CouncilSnapshotResponse?,
    private val selectedManualUsernamesState: MutableState<Set<String>>
) {
    /**
     * Declared as operator invoke, so callers run an instance like a composable function, passing
     * the item's LazyItemScope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ExpansionSurfaceCard {
                                // Each keystroke goes straight into the caller's state, so the
                                // text outlives recomposition of this item.
                                OutlinedTextField(
                                    value = createTitleState.value,
                                    onValueChange = { createTitleState.value = it },
                                    label = { Text("Vote title") },
                                    singleLine = true,
                                    modifier = Modifier.fillMaxWidth()
                                )
                                Spacer(Modifier.height(10.dp))
                                OutlinedTextField(
                                    value = createQuestionState.value,
                                    onValueChange = { createQuestionState.value = it },
                                    label = { Text("Question") },
                                    minLines = 3,
                                    modifier = Modifier.fillMaxWidth()
                                )
                                Spacer(Modifier.height(10.dp))
                                // The text is kept raw here and is only split and trimmed on
                                // submit, for example "Yes | No" becomes ["Yes", "No"].
                                OutlinedTextField(
                                    value = createOptionsState.value,
                                    onValueChange = { createOptionsState.value = it },
                                    label = { Text("Options, separated by |") },
                                    minLines = 3,
                                    modifier = Modifier.fillMaxWidth()
                                )
                                Spacer(Modifier.height(10.dp))
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The deadline is free text and reaches onCreateVote unparsed.
                                    OutlinedTextField(
                                        value = createDeadlineState.value,
                                        onValueChange = { createDeadlineState.value = it },
                                        label = { Text("Deadline") },
                                        singleLine = true,
                                        modifier = Modifier.weight(1f)
                                    )
                                    // The number keyboard is only a hint, so the state can hold
                                    // any text. On submit "3" gives 3, while "0", "-2", "abc" or
                                    // "" all give 1.
                                    OutlinedTextField(
                                        value = maxSelectionsState.value,
                                        onValueChange = { maxSelectionsState.value = it },
                                        label = { Text("Max picks") },
                                        singleLine = true,
                                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                        modifier = Modifier.weight(1f)
                                    )
                                }
                                Spacer(Modifier.height(10.dp))
                                // Exactly one chip is selected at a time, because each compares
                                // its mode to the single state value. Labels uppercase only the
                                // first letter, so "specific" shows as "Specific".
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    items(listOf("all", "specific")) { mode ->
                                        FilterChip(
                                            selected = inviteModeState.value == mode,
                                            onClick = { inviteModeState.value = mode },
                                            label = { Text(mode.replaceFirstChar { it.uppercase() }) }
                                        )
                                    }
                                }
                                Spacer(Modifier.height(10.dp))
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // A null snapshot yields an empty row. Usernames serve as item
                                    // keys, so they must be unique within the member list.
                                    items(snapshot?.members.orEmpty(), key = { it.username }) { member ->
                                        val selectedUsernames = selectedManualUsernamesState.value
                                        // The set is read when the chip is composed, and a click
                                        // assigns a new Set built with minus or plus. Replacing
                                        // the value, rather than changing it in place, is what
                                        // lets the MutableState notice the change. These chips
                                        // show and their picks are sent whatever the invite mode
                                        // is.
                                        FilterChip(
                                            selected = member.username in selectedUsernames,
                                            onClick = {
                                                selectedManualUsernamesState.value = if (selectedUsernames.contains(member.username)) {
                                                    selectedUsernames - member.username
                                                } else {
                                                    selectedUsernames + member.username
                                                }
                                            },
                                            label = { Text("@${member.username}") }
                                        )
                                    }
                                }
                                Spacer(Modifier.height(12.dp))
                                // onCreateVote receives the values before the reset lines run;
                                // clearing them first would send blanks. After the call each state
                                // returns to its default: empty text, mode "all", no usernames and
                                // "1" for max picks.
                                Button(
                                    enabled = !councilState.isSubmitting,
                                    onClick = {
                                        onCreateVote(
                                            createTitleState.value,
                                            createQuestionState.value,
                                            createOptionsState.value.split("|").map { option -> option.trim() },
                                            createDeadlineState.value,
                                            inviteModeState.value,
                                            selectedManualUsernamesState.value.toList(),
                                            maxSelectionsState.value.toIntOrNull()?.coerceAtLeast(1) ?: 1
                                        )
                                        createTitleState.value = ""
                                        createQuestionState.value = ""
                                        createOptionsState.value = ""
                                        createDeadlineState.value = ""
                                        inviteModeState.value = "all"
                                        selectedManualUsernamesState.value = emptySet()
                                        maxSelectionsState.value = "1"
                                    }
                                ) {
                                    // While a submission runs, a 16dp spinner replaces the label
                                    // inside the disabled button.
                                    if (councilState.isSubmitting) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.height(16.dp).width(16.dp),
                                            strokeWidth = 2.dp
                                        )
                                    } else {
                                        Text("Create vote")
                                    }
                                }
                            }
}
}
