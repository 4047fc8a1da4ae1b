/*
 * Builds the crew invitation screen's lazy list rows from shared Compose state holders, packaged
 * as a function object applied to a LazyListScope. The title row comes first, then rows for
 * loading and error, the invite form, the issued link and the invitation list, each shown only
 * when its state allows. Child items receive the same MutableState objects, so they read and write
 * one shared screen state. Revoking a row sets busy, calls the repository and then calls
 * crewInviteScreenReload with the loading, data and error states.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galtafen.app.data.GaltaFenRepository
import com.galtafen.app.data.CrewInvitationsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever a lazy list content
 * lambda is expected.
 */
internal class CrewInviteListContent(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val data: MutableState<CrewInvitationsResponse?>,
    private val shipId: MutableState<String?>,
    private val rank: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val note: MutableState<String?>,
    private val repository: GaltaFenRepository,
    private val fleetId: String,
    private val issuedUrl: MutableState<String?>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    /**
     * State values are read on each invocation, so the emitted rows match the state at that
     * moment.
     */
    override fun invoke(lazyColumn: LazyListScope): Unit {
        lazyColumn.item { CrewInviteTitle() }
        if (loading.value) lazyColumn.item { CrewInviteLoading() }
        val message = error.value
        if (message != null)
        {
            lazyColumn.item { with(CrewInviteErrorItem(message)) { invoke() } }
        }
        val payload = data.value
        val grantable = payload?.grantable
        // The form stays hidden while loading, even if an older payload is still held in data.
        if (!loading.value && grantable != null)
        {
            lazyColumn.item {
                InviteItemContent(
                    grantable = grantable,
                    shipIdState = shipId,
                    rankState = rank,
                    busyState = busy,
                    scope = scope,
                    noteState = note,
                    repository = repository,
                    fleetId = fleetId,
                    issuedUrlState = issuedUrl,
                    loadingState = loading,
                    dataState = data,
                    errorState = error
                )(this)
            }
        }
        issuedUrl.value?.let { url ->
            lazyColumn.item {
                InviteLinkItem(url = url, context = context, noteState = note, issuedUrlState = issuedUrl)(this)
            }
        }
        // A null payload gives an empty list here.
        val invitations = data.value?.invitations.orEmpty()
        // With a payload of zero invitations, this shows "Invited crew (0)" followed by the empty
        // row.
        if (!loading.value && data.value != null) {
            lazyColumn.item {
                Text(
                    text = "Invited crew (${invitations.size})",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                )
            }
            if (invitations.isEmpty()) {
                lazyColumn.item { CrewInviteEmpty() }
            }
            // Rows are keyed by invitation id, so keys must be unique and rows keep their identity
            // across reloads.
            lazyColumn.items(
                invitations.size,
                key = { index: Int -> invitations[index].id },
                contentType = { _ -> null },
            ) { index ->
                val item = invitations[index]
                InviteRow(
                    invitation = item,
                    busy = busy.value,
                    onRevoke = {
                        // Revoke, then refresh the list from the repository.
                        busy.value = true
                        scope.launch {
                            // Busy is cleared whether revoking succeeded or failed, and any
                            // failure message is written after the reload call.
                            val result = repository.revokeCrewInvitation(fleetId, item.id)
                            busy.value = false
                            crewInviteScreenReload(repository, fleetId, loading, data, error)
                            result.onFailure { e ->
                                error.value = e.message ?: "Could not revoke the invitation"
                            }
                        }
                    },
                )
            }
        }
    }
}
