/*
 * Advances the tutorial one step, or on the last step calls close with "done".
 */
package com.galtafen.app.ui

internal class TutorialNextAction(private val last: Boolean, private val close: (String) -> Unit, private val active: TutActive) : () -> Unit {
    override fun invoke() {
        if (last) close("done")
        else CrewTutorial.goTo(
            active.index + 1
        )
    }
}
