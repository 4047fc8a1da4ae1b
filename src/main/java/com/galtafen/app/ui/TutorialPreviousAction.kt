/*
 * Moves CrewTutorial to the step before the active index.
 */
package com.galtafen.app.ui

internal class TutorialPreviousAction(private val active: TutActive) : () -> Unit {
    override fun invoke() {
        CrewTutorial.goTo(active.index - 1)
    }
}
