/*
 * Function object that hands a query string to searchTalkRoom on the view model.
 */
package com.galtafen.app.ui

internal class SearchTalkRoomRef(
    private val viewModel: GaltaFenViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.searchTalkRoom(query)
    }
}
