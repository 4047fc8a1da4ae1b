/*
 * A no-argument action whose empty body changes no state when called.
 */
package com.galtafen.app.ui

internal object CrewTutorialIndexButtonAction : () -> Unit {
  override fun invoke() {
                        }
}
