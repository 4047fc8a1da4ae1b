/*
 * Wraps the list of uploaded attachments, which defaults to empty rather than null.
 */
package com.galtafen.app.data

data class TalkUploadResponse(
    val uploaded: List<TalkUploadedAttachment> = emptyList()
)
