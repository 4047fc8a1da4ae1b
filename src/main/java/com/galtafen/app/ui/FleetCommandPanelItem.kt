/*
 * Places the handover form inside a CommandPanel and defines a ship-creation form.
 * FleetCommandPanelItem forwards its arguments unchanged to CommandPanelContent.
 * FleetCreateShipItem keeps the ship name and chosen member ids in caller-owned MutableState. It
 * renders member chips from detail through MemberChipsContent, and on submit it calls onCreateShip
 * and then clears both states.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetDetailResponse
import com.galtafen.app.data.FleetMember

@Composable
internal fun FleetCommandPanelItem(
    currentAdmiralName: String,
    transferFleetCandidates: List<FleetMember>,
    transferFleetCrewCode: MutableState<String>,
    transferFleetTargetUserId: MutableState<Int?>,
    commandState: FleetCommandUiState,
    onTransferFleetCommand: (Int?, String) -> Unit,
) {
    CommandPanel {
        CommandPanelContent(
            currentAdmiralName = currentAdmiralName,
            transferFleetCandidates = transferFleetCandidates,
            transferFleetCrewCode = transferFleetCrewCode,
            transferFleetTargetUserId = transferFleetTargetUserId,
            commandState = commandState,
            onTransferFleetCommand = onTransferFleetCommand,
        )
    }
}

/**
 * Holds the state and callback for the ship form. Because the states are owned by the caller,
 * their values survive this object being rebuilt.
 */
internal class FleetCreateShipItem(
    private val createShipName: MutableState<String>,
    private val onCreateShip: (String, List<Int>) -> Unit,
    private val createShipMemberIds: MutableState<List<Int>>,
    private val commandState: FleetCommandUiState,
    private val detail: FleetDetailResponse,
) {
    /**
     * Content is declared on LazyItemScope so it can be called from a lazy list item, but the
     * receiver is never used in the body, so the warning is suppressed.
     */
    @Composable
    @Suppress("UnusedReceiverParameter")
    fun LazyItemScope.Content() {
        CommandPanel {
            OutlinedTextField(
                value = createShipName.value,
                onValueChange = { createShipName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("船名") },
                singleLine = true,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "初期乗組員",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(8.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The value returned by MemberChipsContent is invoked with this FlowRow's scope,
                // so its chips are laid out by the surrounding row and edit the same member-id
                // list the submit button reads.
                MemberChipsContent(detail, createShipMemberIds)(this)
            }
            Spacer(Modifier.height(10.dp))
            // The name and ids are read before the reset, and the form is cleared as soon as the
            // callback returns, whatever the request's outcome. An empty name or an empty member
            // list is not blocked here.
            Button(
                onClick = {
                    onCreateShip(createShipName.value, createShipMemberIds.value)
                    // Reset the form after submitting
                    createShipName.value = ""
                    createShipMemberIds.value = emptyList()
                },
                enabled = !commandState.isSubmitting,
            ) {
                Text("船を作る")
            }
        }
    }
}
