/*
 * Function object whose invoke only forwards to the onPreview callback captured at construction.
 */
package com.galtafen.app.ui

internal class AvatarPreviewClick(
    private val onPreview: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPreview()
    }
}
