/*
 * Renders the body of one principle card in one of two modes, chosen by whether the viewer is
 * captain class. Captain-class viewers get an edit form: text, interval, recurrence-unit chips,
 * target-mode chips, optional member chips, and update and delete buttons. Other viewers get a
 * read-only summary with a status line and, when allowed, a button that marks this principle as
 * the active one. Every edit handler gets the same principle, the current draft and the shared
 * editorsDelegate map, so draft changes flow through that map. Both modes end with the list of
 * recent submissions.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrincipleMember
import com.galtafen.app.data.ShipPrinciplesPayload

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ShipPrincipleCardContent(
    payload: ShipPrinciplesPayload,
    editor: PrincipleEditorDraft,
    principle: ShipPrincipleEntry,
    principlesState: ShipPrinciplesUiState,
    editorsDelegate: MutableState<Map<String, PrincipleEditorDraft>>,
    targetMembers: List<ShipPrincipleMember>,
    onUpdatePrinciple: (String, String, Int, String, String, List<Int>) -> Unit,
    onDeletePrinciple: (String) -> Unit,
    activePrincipleIdDelegate: MutableState<String?>,
) {
    // Captain-class viewers see the editable form, and everyone else sees the read-only summary in
    // the else branch.
    if (payload.viewer.isCaptainClass) {
        // The field shows editor.text, so typed input only appears once a new draft is passed in
        // after the change handler runs.
        OutlinedTextField(
            value = editor.text,
            onValueChange = PrincipleEditorNextUpdate(principle, editor, editorsDelegate),
            modifier = Modifier.fillMaxWidth().testTag(GaltaFenTestTags.shipPrincipleEditor(principle.text)),
            label = { Text("指針") },
            minLines = 3,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The interval is kept as the raw recurrenceValue string, so this field does not restrict
        // input to numbers.
        OutlinedTextField(
            value = editor.recurrenceValue,
            onValueChange = ShipPrincipleIntervalChange(principle, editor, editorsDelegate),
            modifier = Modifier.fillMaxWidth(),
            label = { Text("間隔") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chip builder is invoked with the FlowRow scope as its receiver, so the chips are
            // laid out inside this flowing row.
            ShipPrincipleRecurrenceUnitChips(editor, principle, editorsDelegate).invoke(this)
        }
        Spacer(modifier = Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ShipPrincipleTargetModeChips(editor, principle, editorsDelegate).invoke(this)
        }
        // Member selection is only offered when the principle targets specific members.
        if (editor.targetMode == "specific") {
            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ShipPrincipleMemberChips(targetMembers, editor, principle, editorsDelegate)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Update and delete are both disabled while principlesState.isSubmitting is true,
            // which blocks repeat requests until the current one finishes.
            Button(
                onClick = SavePrincipleAction(onUpdatePrinciple, principle, editor)::invoke,
                modifier = Modifier.weight(1.0f).testTag(GaltaFenTestTags.shipPrincipleUpdate(principle.text)),
                enabled = !principlesState.isSubmitting,
            ) {
                Text("更新")
            }
            TextButton(
                onClick = DeletePrincipleAction(onDeletePrinciple, principle)::invoke,
                modifier = Modifier.weight(1.0f).testTag(GaltaFenTestTags.shipPrincipleDelete(principle.text)),
                enabled = !principlesState.isSubmitting,
            ) {
                Text("削除")
            }
        }
    } else {
        Text(
            text = principle.text,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Recurrence and target labels are joined with " / ", for example "毎週 / 全員".
        Text(
            text = "${principle.recurrenceLabel} / ${principle.targetLabel}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The status text turns to the error color only when viewerStatus.overdue is true.
        Text(
            text = principleStatusLabel(principle),
            color = if (principle.viewerStatus.overdue) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodySmall,
        )
        // The submit button appears only when viewerStatus.canSubmit is true. Clicking it hands
        // this principle to SetActivePrincipleAction along with the shared
        // activePrincipleIdDelegate.
        if (principle.viewerStatus.canSubmit) {
            Spacer(modifier = Modifier.height(8.dp))
            Button(
                onClick = SetActivePrincipleAction(principle, activePrincipleIdDelegate)::invoke,
                enabled = !principlesState.isSubmitting,
            ) {
                Text("宣誓する")
            }
        }
    }
    // Recent submissions are shown in both modes, and an empty list hides the whole section,
    // header included.
    if (!principle.recentSubmissions.isEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "最近の宣誓",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Each submission shows a name and date line, then its text, then an 8dp spacer, so a
        // spacer also follows the last entry.
        for (submission in principle.recentSubmissions) {
            Text(
                text = "${submission.userName} / ${formatCommandDate(submission.createdAt)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = submission.submissionText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
