/*
 * Renders the form for issuing a crew invitation: ship chips, optional rank chips, an issue button
 * and an error note, all driven by MutableState values the caller owns. Chip clicks write into
 * shipIdState and rankState, and the button reads them later, filling in defaults where nothing
 * was picked. The button calls repository.issueCrewInvitation in the given scope, stores the URL
 * or the error message, then reloads the invitation data through crewInviteScreenReload. busyState
 * disables the button while a request is running.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationGrantable
import com.galtafen.app.data.CrewInvitationsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 招待の道の発行フォーム本体。
 * 船のチップ、位のチップ（[CrewInvitationGrantable.ranks] が空でなければ）、
 * 「招待の道を出す」ボタンと、失敗したときのメッセージを出す。
 */
@Composable
internal fun CrewInviteFormContent(
    grantable: CrewInvitationGrantable,
    shipIdState: MutableState<String?>,
    rankState: MutableState<String?>,
    busyState: MutableState<Boolean>,
    scope: CoroutineScope,
    noteState: MutableState<String?>,
    repository: GaltaFenRepository,
    fleetId: String,
    issuedUrlState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    dataState: MutableState<CrewInvitationsResponse?>,
    errorState: MutableState<String?>,
) {
    // 発行先
    Text("どの船へ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The ship chips get shipIdState itself, so whatever they store there is what the button's
        // onClick reads.
        with(CrewInviteShipChips(grantable = grantable, shipId = shipIdState)) { invoke() }
    }
    // 載る位（既定は先頭の位）
    if (grantable.ranks.isNotEmpty()) {
        Text("位", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            grantable.ranks.forEach { rank ->
                val selectedRank = rankState.value ?: grantable.ranks.first().value
                FilterChip(
                    selected = selectedRank == rank.value,
                    onClick = { rankState.value = rank.value },
                    label = { CrewInviteRankLabel(option = rank)() },
                )
            }
        }
    }
    // issue
    val canIssue = !busyState.value && (grantable.fleetWide || grantable.ships.isNotEmpty())
    // Enabled only when no request is running and there is a target: a fleet-wide grant or at
    // least one ship. For example, fleetWide false with an empty ships list keeps it disabled.
    Button(
        onClick = {
            busyState.value = true
            noteState.value = null
            scope.launch {
                // 選ばれていなければ、先頭の船（全船向けでなければ）と先頭の位を使う
                val requestedShipId = shipIdState.value
                    ?: if (grantable.fleetWide) null else grantable.ships.firstOrNull()?.id
                // With no ship picked, a fleet-wide grant sends a null shipId, while other grants
                // send the first ship. An empty ranks list sends a null rank.
                val requestedRank = rankState.value ?: grantable.ranks.firstOrNull()?.value
                val issued = repository.issueCrewInvitation(
                    fleetId = fleetId,
                    shipId = requestedShipId,
                    rank = requestedRank,
                )
                // issued is a Result. Success stores the URL and clears the note, while failure
                // clears the URL and stores the exception message.
                issuedUrlState.value = issued.getOrNull()
                noteState.value = issued.exceptionOrNull()?.message
                busyState.value = false
                // The reload runs after both success and failure.
                crewInviteScreenReload(repository, fleetId, loadingState, dataState, errorState)
            }
        },
        enabled = canIssue,
        modifier = Modifier.fillMaxWidth().testTag("galtafen-invite-issue"),
    ) {
        Text(if (busyState.value) "出しています…" else "招待の道を出す")
    }
    // The note is cleared on each press, so it only shows the last attempt's error.
    noteState.value?.let { error ->
        Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
}
