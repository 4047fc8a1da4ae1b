/*
 * Function object with no arguments that calls leaveTalkRoom on the view model.
 */
package com.galtafen.app.ui

internal class LeaveTalkRoomRef(
    private val viewModel: GaltaFenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.leaveTalkRoom()
    }
}
