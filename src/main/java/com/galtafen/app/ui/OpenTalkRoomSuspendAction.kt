/*
 * Suspending function object that opens the configured room through the view model; it can be
 * passed wherever a suspend (CoroutineScope) -> Unit is expected.
 */
package com.galtafen.app.ui

import kotlinx.coroutines.CoroutineScope

internal class OpenTalkRoomSuspendAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String,
    private val roomId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.openTalkRoom(fleetId, shipId, roomId)
    }
}
