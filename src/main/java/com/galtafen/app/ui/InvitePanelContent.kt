/*
 * Builds the invite form: a crew code field, a wrapping row of rank chips and a submit button. The
 * field and the chips edit inviteCrewCode and inviteRank, which are MutableStates passed in by the
 * caller, so their values outlive this object. Pressing the button runs InviteFleetMemberAction,
 * which sends both values and then empties the code field.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class InvitePanelContent(
    private val inviteCrewCode: MutableState<String>,
    private val onInviteFleetMember: (String, String) -> Unit,
    private val inviteRank: MutableState<String>,
    private val commandState: FleetCommandUiState,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // Delegating to the MutableState writes each keystroke straight into the shared
        // inviteCrewCode, which recomposes this field.
        var crewCode by inviteCrewCode
        OutlinedTextField(
            value = crewCode,
            onValueChange = { crewCode = it },
            label = { Text("招待ID / 管理用ID") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "初期階級",
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(8.dp))
        // FlowRow wraps the chips onto new lines when they run out of width, with 8dp gaps both
        // within and between rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            InviteRankChips(inviteRank)
        }
        Spacer(Modifier.height(10.dp))
        // Keying on the three inputs reuses one action object across recompositions. It is rebuilt
        // only when one of the inputs changes.
        val onInvite = remember(onInviteFleetMember, inviteCrewCode, inviteRank) {
            InviteFleetMemberAction(onInviteFleetMember, inviteCrewCode, inviteRank)
        }
        // The button is disabled while submitting, so the same code can't be sent a second time
        // before the first request finishes.
        Button(
            onClick = onInvite,
            enabled = !commandState.isSubmitting,
        ) {
            InviteButtonContent(commandState)()
        }
    }
}
