/*
 * Function object that passes a TalkRoomSettingsInput to saveTalkRoomSettings on the view model.
 */
package com.galtafen.app.ui

internal class SaveTalkRoomSettingsRef(
    private val viewModel: GaltaFenViewModel,
) : (TalkRoomSettingsInput) -> Unit {
    override fun invoke(input: TalkRoomSettingsInput) {
        viewModel.saveTalkRoomSettings(input)
    }
}
