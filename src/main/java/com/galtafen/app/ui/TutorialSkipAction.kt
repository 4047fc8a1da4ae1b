/*
 * Calls close with "skipped", distinct from the "done" passed on finishing.
 */
package com.galtafen.app.ui

internal class TutorialSkipAction(private val close: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        close("skipped")
    }
}
