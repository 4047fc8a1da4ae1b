/*
 * One search hit as four strings, each defaulting to empty.
 */
package com.galtafen.app.data

data class TalkSearchResult(
    val messageId: String = "",
    val label: String = "",
    val preview: String = "",
    val createdAt: String = ""
)
