/*
 * Renders the form for adding a ship principle: body text, interval, recurrence unit chips, target
 * mode chips and, in specific mode, member chips. Every input is a MutableState passed in by the
 * caller, so values persist across recompositions and the caller sees each edit. The add button
 * hands all five values to onCreatePrinciple and then restores each field to its default. The
 * button is disabled while principlesState reports a submission in progress.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShipPrincipleMember

import kotlin.collections.emptyList
import kotlin.text.toIntOrNull

/**
 * Bundles the form's state holders, the member list and the create callback. invoke draws the form
 * inside a lazy-list item scope.
 */
internal class ShipPrinciplesCommandItem(
    private val createText: androidx.compose.runtime.MutableState<String>,
    private val principlesState: ShipPrinciplesUiState,
    private val onCreatePrinciple: (String, Int, String, String, List<Int>) -> Unit,
    private val createRecurrenceValue: androidx.compose.runtime.MutableState<String>,
    private val createRecurrenceUnit: androidx.compose.runtime.MutableState<String>,
    private val createTargetMode: androidx.compose.runtime.MutableState<String>,
    private val createTargetUserIds: androidx.compose.runtime.MutableState<List<Int>>,
    private val targetMembers: List<ShipPrincipleMember>,
) {
    /**
     * The opt-in is needed for FlowRow, which wraps the chip rows onto extra lines when space runs
     * out.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Spacers of 10 dp separate each group of inputs inside the panel.
        CommandPanel {
            OutlinedTextField(
                value = createText.value,
                onValueChange = { createText.value = it },
                label = { Text("掟の本文") },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ship-principle-create-text-field"),
                minLines = 3,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The interval stays raw text while typing and is only parsed on submit.
                OutlinedTextField(
                    value = createRecurrenceValue.value,
                    onValueChange = { createRecurrenceValue.value = it },
                    label = { Text("間隔") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                recurrenceUnitChips(createRecurrenceUnit)
            }
            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                targetModeChips(createTargetMode)
            }
            // Member chips show only for mode "specific". Leaving that mode hides them but keeps
            // the chosen ids, and submit still sends those ids.
            if (createTargetMode.value == "specific") {
                Spacer(modifier = Modifier.height(10.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Builds TargetMemberChips from the member list and the shared id state, then
                    // calls its invoke within this row.
                    with(TargetMemberChips(targetMembers = targetMembers, state = createTargetUserIds)) { invoke() }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Submit sends the current values and then resets the form at once, without waiting
            // for any outcome. The interval "3" sends 3, while "" or "abc" falls back to 1. Values
            // such as "0" or "-2" parse and pass through unchanged. After the reset the form holds
            // empty text, "1", "months", "ship_all" and no member ids.
            Button(
                onClick = {
                    onCreatePrinciple(
                        createText.value,
                        createRecurrenceValue.value.toIntOrNull() ?: 1,
                        createRecurrenceUnit.value,
                        createTargetMode.value,
                        createTargetUserIds.value,
                    )
                    createText.value = ""
                    createRecurrenceValue.value = "1"
                    createRecurrenceUnit.value = "months"
                    createTargetMode.value = "ship_all"
                    createTargetUserIds.value = emptyList()
                },
                enabled = !principlesState.isSubmitting,
                modifier = Modifier.testTag("ship-principle-create-button"),
            ) {
                Text("掟を追加")
            }
        }
    }
}

/** One chip per recurrence unit; a tap stores its value as the new principle's unit. */
@Composable
private fun recurrenceUnitChips(createRecurrenceUnit: MutableState<String>) {
    // A chip shows as selected when its value equals the stored string. A stored value that
    // matches no unit leaves every chip unselected.
    principleUnits.forEach { unit ->
        FilterChip(
            selected = createRecurrenceUnit.value == unit.value,
            onClick = { createRecurrenceUnit.value = unit.value },
            label = { Text(unit.label) },
        )
    }
}

/** One chip per target mode; a tap stores its value as the new principle's mode. */
@Composable
private fun targetModeChips(createTargetMode: MutableState<String>) {
    // Uses the same equality rule as the unit chips. The chosen mode decides whether the member
    // chips appear.
    principleTargetModes.forEach { mode ->
        FilterChip(
            selected = createTargetMode.value == mode.value,
            onClick = { createTargetMode.value = mode.value },
            label = { Text(mode.label) },
        )
    }
}
