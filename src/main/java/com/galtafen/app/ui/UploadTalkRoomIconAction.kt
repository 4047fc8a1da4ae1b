/*
 * Function object that uploads a room icon file for a fixed fleet and ship through the view model
 * and passes on the caller's onUploaded callback, which receives a String.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BinaryUploadPart

internal class UploadTalkRoomIconAction(
    private val viewModel: GaltaFenViewModel,
    private val fleetId: String,
    private val shipId: String,
) : (BinaryUploadPart, (String) -> Unit) -> Unit {
    override fun invoke(
        file: BinaryUploadPart,
        onUploaded: (String) -> Unit,
    ) {
        viewModel.uploadTalkRoomIcon(
            fleetId,
            shipId,
            file,
            onUploaded,
        )
    }
}
