package com.galtafen.app.ui

/**
 * Takes no arguments and pairs with SearchTalkRoomRef.
 */
private class ClearTalkSearchResultsRef(
    private val viewModel: GaltaFenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearTalkSearchResults()
    }
}
