/*
 * Shows the chips for choosing a principle and, when a principle is active, its text, its schedule
 * labels, an oath draft field and a sign button. Drafts live in one shared map keyed by principle
 * id, so each principle keeps its own unsent text. Signing passes the id and that principle's
 * draft up through onSubmitOath.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.ShipPrincipleEntry
import com.galtafen.app.data.ShipPrinciplesPayload

@Composable
internal fun ShipPrincipleDetailContent(
    activePrinciple: ShipPrincipleEntry?,
    payload: ShipPrinciplesPayload,
    activePrincipleId: MutableState<String?>,
    principlesState: ShipPrinciplesUiState,
    oathDrafts: MutableState<Map<String, String>>,
    onSubmitOath: (String, String) -> Unit
) {
    // Chips wrap onto new lines when they run past the available width, with 8 dp gaps between
    // chips and between rows.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ShipPrincipleChipRow(payload = payload, activePrincipleId = activePrincipleId)
    }
    // When activePrinciple is null, only the chip row is drawn and everything below it is skipped.
    activePrinciple?.let { principle ->
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            principle.text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(6.dp))
        // For example, the labels "Daily" and "Crew" are shown as "Daily / Crew".
        Text(
            "${principle.recurrenceLabel} / ${principle.targetLabel}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The field shows this principle's draft, or an empty string if none has been typed yet.
        // Each edit is written back into the map through ShipPrincipleOathChanged.
        OutlinedTextField(
            value = oathDrafts.value[principle.id].orEmpty(),
            onValueChange = { next ->
                ShipPrincipleOathChanged(
                    principle = principle,
                    oathDrafts = oathDrafts,
                    next = next
                )
            },
            modifier = Modifier.fillMaxWidth(),
            minLines = 5,
            label = { Text("Sign this oath: I promise to follow this principle.") }
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The button is disabled while principlesState reports isSubmitting, which blocks repeated
        // signing. The draft is read from the map at the moment of the click.
        Button(
            onClick = {
                ShipPrincipleOathSubmit(
                    principle = principle,
                    oathDrafts = oathDrafts,
                    onSubmitOath = onSubmitOath
                )
            },
            enabled = !principlesState.isSubmitting
        ) {
            Text("Sign oath")
        }
    }
}
