package com.galtafen.app.ui

/**
 * Each invocation calls onPreview exactly once, with nothing added.
 */
private class PendingTalkAttachmentPreviewAction(
    private val onPreview: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPreview()
    }
}
