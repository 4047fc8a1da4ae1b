/*
 * Opens the avatar studio through the view model as a plain no-argument callback.
 */
package com.galtafen.app.ui

internal class AvatarStudioOpener(private val viewModel: GaltaFenViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.openAvatarStudio()
  }
}
