/*
 * Passes a color id and an optional part code unchanged to the view model's equip call.
 */
package com.galtafen.app.ui

private class AvatarColorEquipper(private val viewModel: GaltaFenViewModel) : (
  String,
  String?
) -> Unit {
  override fun invoke(
    colorId: String,
    partCode: String?
  ) {
    viewModel.equipAvatarColor(colorId, partCode)
  }
}
