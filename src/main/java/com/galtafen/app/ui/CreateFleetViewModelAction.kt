package com.galtafen.app.ui

private class CreateFleetViewModelAction(private val viewModel: GaltaFenViewModel) : (String, List<String>) -> Unit {
    /**
     * Name and member list go to createFleet exactly as given.
     */
    override fun invoke(name: String, members: List<String>) = viewModel.createFleet(name, members)
}
