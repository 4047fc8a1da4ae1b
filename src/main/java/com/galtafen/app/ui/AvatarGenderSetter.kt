/*
 * Forwards a gender string unchanged to the view model's avatar setter.
 */
package com.galtafen.app.ui

private class AvatarGenderSetter(private val viewModel: GaltaFenViewModel) : (String) -> Unit {
  override fun invoke(gender: String) {
    viewModel.setAvatarGender(gender)
  }
}
