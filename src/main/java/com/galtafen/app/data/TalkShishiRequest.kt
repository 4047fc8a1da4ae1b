/*
 * Holds ids and prompt text, and search stays off unless the caller sets allowSearch.
 */
package com.galtafen.app.data

data class TalkShishiRequest(
    val shipId: String,
    val messageId: String,
    val prompt: String,
    val allowSearch: Boolean = false
)
