/*
 * Forwards a part code to the view model's avatar archive selection.
 */
package com.galtafen.app.ui

private class AvatarArchiveSelector(private val viewModel: GaltaFenViewModel) : (String) -> Unit {
  override fun invoke(partCode: String) {
    viewModel.selectAvatarArchive(partCode)
  }
}
