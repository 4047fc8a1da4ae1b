/*
 * Names a mention group by a required type and an optional attribute that defaults to null.
 */
package com.galtafen.app.data

data class TalkMentionGroupRequest(
    val type: String,
    val attribute: String? = null
)
