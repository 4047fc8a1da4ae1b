/*
 * Suspend effect body that opens fleet command for the bound fleet and its optional ship each time
 * it runs.
 */
package com.galtafen.app.ui

import kotlinx.coroutines.CoroutineScope

internal class OpenFleetCommandEffect(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.openFleetCommand(fleetId, shipId)
    }
}
