/*
 * Bundles answer text and a model string with the referenced events, all defaulting empty.
 */
package com.galtafen.app.data

data class AlmanacAiSearchResponse(
    val answer: String = "",
    val model: String = "",
    val references: List<AlmanacAiSearchReference> = emptyList(),
)
