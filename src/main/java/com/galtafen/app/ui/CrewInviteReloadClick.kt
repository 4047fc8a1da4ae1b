/*
 * Click handler that reloads one fleet's crew invitations on a coroutine, handing the shared
 * loading, data and error states to crewInviteScreenReload.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CrewInviteReloadClick(
    private val scope: CoroutineScope,
    private val repository: GaltaFenRepository,
    private val fleetId: String,
    private val loading: MutableState<Boolean>,
    private val data: MutableState<CrewInvitationsResponse?>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click never waits on the reload; each click starts its
        // own coroutine, and nothing here cancels or skips a running one.
        scope.launch { crewInviteScreenReload(repository, fleetId, loading, data, error) }
    }
}
