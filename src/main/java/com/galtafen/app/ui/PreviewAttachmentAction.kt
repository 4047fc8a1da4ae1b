/*
 * A no-argument callback that records one attachment's position into the shared preview-index
 * state when invoked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableIntState

private class PreviewAttachmentAction(
    private val attachment: TalkPendingAttachment,
    private val index: Int,
    private val pendingPreviewAttachmentIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Attachments that are not image-previewable leave the state untouched.
        if (attachment.isImagePreviewable) {
            pendingPreviewAttachmentIndex.intValue = index
        }
    }
}
