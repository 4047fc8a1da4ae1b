/*
 * Menu click action that first closes the help menu and then starts the tour, passing true when
 * the tour is not at the current location.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CrewTutorialHelpStart(
  private val tour: TutTour,
  private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
                            menuOpen.value = false
                            CrewTutorial.start(tour, !CrewTutorial.isHere(tour))
}
}
