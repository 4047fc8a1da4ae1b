/*
 * Wraps a preview callback as a function object that forwards each call.
 */
package com.galtafen.app.ui

private class AvatarPreviewAction(
    private val onPreview: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPreview()
    }
}
