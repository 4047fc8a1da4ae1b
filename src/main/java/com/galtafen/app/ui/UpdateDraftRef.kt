/*
 * Function object that hands the new draft text to updateDraft on the view model.
 */
package com.galtafen.app.ui

internal class UpdateDraftRef(
    private val viewModel: GaltaFenViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.updateDraft(value)
    }
}
