/*
 * Renders the invite-creation form as a list item by wrapping CrewInviteFormContent in an
 * InviteCard. It keeps no state of its own: every MutableState, the coroutine scope, the
 * repository and the fleet id pass straight through. The form therefore reads and writes the same
 * busy, note, issued-URL, loading, data and error states the caller owns.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationGrantable
import com.galtafen.app.data.CrewInvitationsResponse
import kotlinx.coroutines.CoroutineScope

internal class InviteItemContent(
    private val grantable: CrewInvitationGrantable,
    private val shipIdState: MutableState<String?>,
    private val rankState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val noteState: MutableState<String?>,
    private val repository: GaltaFenRepository,
    private val fleetId: String,
    private val issuedUrlState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val dataState: MutableState<CrewInvitationsResponse?>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        InviteCard {
            // The form receives the caller's state instances, not copies. A value the form writes,
            // such as issuedUrlState, is seen by any other composable that holds the same
            // instance.
            CrewInviteFormContent(
                grantable = grantable,
                shipIdState = shipIdState,
                rankState = rankState,
                busyState = busyState,
                scope = scope,
                noteState = noteState,
                repository = repository,
                fleetId = fleetId,
                issuedUrlState = issuedUrlState,
                loadingState = loadingState,
                dataState = dataState,
                errorState = errorState,
            )
        }
    }
}
