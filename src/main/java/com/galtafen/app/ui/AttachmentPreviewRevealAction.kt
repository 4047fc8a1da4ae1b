/*
 * Invoking runs the reveal callback if one was given; a null callback makes the action do nothing.
 */
package com.galtafen.app.ui

private class AttachmentPreviewRevealAction(private val onReveal: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        (onReveal ?: {})()
    }
}
