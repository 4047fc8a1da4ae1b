/*
 * Carries an id, author name and body, each defaulting to an empty string.
 */
package com.galtafen.app.data

data class TalkReplyPreview(
    val id: String = "",
    val authorName: String = "",
    val body: String = ""
)
