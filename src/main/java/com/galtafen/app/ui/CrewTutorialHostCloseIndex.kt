/*
 * Action that hides the tutorial index by clearing CrewTutorial.indexOpen.
 */
package com.galtafen.app.ui

internal object CrewTutorialHostCloseIndex : () -> Unit {
  override fun invoke() {
                CrewTutorial.indexOpen = false
            }
}
