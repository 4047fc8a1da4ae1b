/*
 * Lays out the form for creating a warning draft inside an expandable card: chip rows for the
 * entry type and ship, optional date and parent-warning pickers, a content field and a submit
 * button. The form reads and writes only MutableState holders owned by the caller, so each field
 * edit recomposes this content. The button hands those same holders to WarningCreateDraftAction.
 * Which controls appear depends on the current entry type string.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.WarningEntry
import com.galtafen.app.data.WarningShip
import com.galtafen.app.data.WarningSnapshotResponse

/**
 * Holds no state of its own. The snapshot may be null and is passed through to warningScreenItems
 * unchanged, while the two lists supply the ship chips and the parent-warning choices.
 */
internal class WarningSurfaceCardContent(
    private val createEntryType: MutableState<String>,
    private val createIncidentDate: MutableState<String>,
    private val createRawContent: MutableState<String>,
    private val onCreateDraft: (String, String, String, String?, String?) -> Unit,
    private val createShipId: MutableState<String>,
    private val createParentWarningId: MutableState<String>,
    private val warningState: WarningUiState,
    private val snapshot: WarningSnapshotResponse?,
    private val createShipOptions: List<WarningShip>,
    private val regularPublishedWarnings: List<WarningEntry>,
) {
    @Composable
    operator fun invoke(
        expansionSurfaceCard: ColumnScope,
    ) {
        // The first row is built from the snapshot and the entry type state, and it is shown for
        // every entry type.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = { warningScreenItems(snapshot = snapshot, createEntryType = createEntryType) },
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The ship chips write the chosen ship into createShipId, which also gates the submit
        // button below.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = WarningShipChipsContent(
                createShipOptions = createShipOptions,
                createShipId = createShipId,
            ),
        )
        // For a captain report the spacer is hidden together with the type selector row it
        // separates, so no extra gap is left.
        if (createEntryType.value != "captain_report") {
            Spacer(modifier = Modifier.height(10.dp))
        }
        if (createEntryType.value != "captain_report") {
            // remember is keyed on the state holder itself, not on its value, so changing the
            // selected type does not rebuild the selector.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(createEntryType) {
                    WarningEntryTypeSelector(
                        createEntryType = createEntryType,
                    )
                },
            )
        }
        // With type "captain_report" the form shows the ship chips, this date field, the content
        // field and the button. With "incident" it shows the type selector in place of the date
        // field and still skips the parent picker. Any other type shows the selector and the
        // parent picker.
        if (createEntryType.value == "captain_report") {
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = createIncidentDate.value,
                onValueChange = remember(createIncidentDate) {
                    WarningIncidentDateChange(
                        createIncidentDate = createIncidentDate,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("発生日") },
                singleLine = true,
            )
        }
        // Linking to a published warning applies to every entry type except incidents and captain reports.
        if (createEntryType.value != "incident" &&
            createEntryType.value != "captain_report"
        ) {
            // The parent choices come from regularPublishedWarnings, and the chosen one is stored
            // in createParentWarningId.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "紐づけ先の公開済みトラブル",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = WarningLazyRowContent(
                    regularPublishedWarnings = regularPublishedWarnings,
                    createParentWarningId = createParentWarningId,
                ),
            )
        }
        // The placeholder and label of the content field both follow the current entry type.
        Spacer(modifier = Modifier.height(10.dp))
        OutlinedTextField(
            value = createRawContent.value,
            onValueChange = remember(createRawContent) {
                WarningRawContentSetter(
                    createRawContent = createRawContent,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { WarningEntryTypeHint(createEntryType = createEntryType)() },
            label = { WarningEntryTypeTitle(createEntryType = createEntryType)() },
            minLines = 4,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The button is enabled only while nothing is submitting and a ship is chosen. For
        // example, a ship id of "  " keeps it disabled even when content has been typed.
        Button(
            onClick = remember(
                onCreateDraft,
                createShipId,
                createRawContent,
                createEntryType,
                createParentWarningId,
                createIncidentDate,
            ) {
                // The remember keys list the callback and every holder the action uses, so a new
                // action is built only when one of them is replaced.
                WarningCreateDraftAction(
                    onCreateDraft = onCreateDraft,
                    createShipId = createShipId,
                    createRawContent = createRawContent,
                    createEntryType = createEntryType,
                    createParentWarningId = createParentWarningId,
                    createIncidentDate = createIncidentDate,
                )
            },
            enabled = !warningState.isSubmitting && createShipId.value.isNotBlank(),
            content = { WarningScreenButtonLabel(warningState = warningState, createEntryType = createEntryType) },
        )
    }
}
