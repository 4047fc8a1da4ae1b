/*
 * Triggers a home refresh, always passing true to refreshHome.
 */
package com.galtafen.app.ui

internal class RefreshHomeAction(private val viewModel: GaltaFenViewModel) : () -> Unit {
    override fun invoke() = viewModel.refreshHome(true)
}
