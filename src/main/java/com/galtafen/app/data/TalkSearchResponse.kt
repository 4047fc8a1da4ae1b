/*
 * Wraps the message search hits in a list that defaults to empty.
 */
package com.galtafen.app.data

data class TalkSearchResponse(
    val results: List<TalkSearchResult> = emptyList()
)
