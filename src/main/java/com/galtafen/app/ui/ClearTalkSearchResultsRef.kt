/*
 * Function object with no arguments that calls clearTalkSearchResults on the view model.
 */
package com.galtafen.app.ui

internal class ClearTalkSearchResultsRef(
    private val viewModel: GaltaFenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearTalkSearchResults()
    }
}
