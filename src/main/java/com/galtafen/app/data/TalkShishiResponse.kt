/*
 * Every field has a default, so a bare instance means not ok, no answer, and empty lists.
 */
package com.galtafen.app.data

data class TalkShishiResponse(
    val ok: Boolean = false,
    val answer: String? = null,
    val emotion: String? = null,
    val messageId: String? = null,
    val messages: List<TalkMessage> = emptyList(),
    val model: String? = null,
    val searchUsed: Boolean = false,
    val webResultTitles: List<String> = emptyList()
)
