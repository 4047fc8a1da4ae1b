/*
 * Builds a click handler that passes this attachment's id to onRevealAttachment only when invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkAttachment

internal fun TalkMessageBubbleAttachmentClick(
    attachment: TalkAttachment,
    onRevealAttachment: (String) -> Unit
): () -> Unit = { onRevealAttachment(attachment.id) }
