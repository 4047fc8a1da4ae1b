/*
 * Function object that forwards each invocation to onPreview unchanged.
 */
package com.galtafen.app.ui

internal class PendingTalkAttachmentPreviewAction(
    private val onPreview: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPreview()
    }
}
