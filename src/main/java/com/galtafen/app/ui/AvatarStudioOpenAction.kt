/*
 * Opens the avatar studio through the view model from a suspend invoke, so only coroutines can
 * call it.
 */
package com.galtafen.app.ui

import kotlinx.coroutines.CoroutineScope

internal class AvatarStudioOpenAction(private val viewModel: GaltaFenViewModel) {
  suspend operator fun invoke(scope: CoroutineScope) {
    viewModel.openAvatarStudio()
  }
}
