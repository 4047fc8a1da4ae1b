/*
 * Top bar action whose icon button reloads this fleet's crew invitations through
 * CrewInviteReloadClick, passing on the same scope, repository and state holders.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationsResponse
import kotlinx.coroutines.CoroutineScope

internal class CrewInviteTopBarAction(
    private val scope: CoroutineScope,
    private val repository: GaltaFenRepository,
    private val fleetId: String,
    private val loading: MutableState<Boolean>,
    private val data: MutableState<CrewInvitationsResponse?>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // A new handler is built on each recomposition, but it holds the same references, so every
        // tap reloads into the states passed to this action.
        IconButton(onClick = CrewInviteReloadClick(scope, repository, fleetId, loading, data, error)) {
            ShishiIcon("dashboard", "更新")
        }
    }
}
