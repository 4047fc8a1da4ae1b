/*
 * Records which option ids were selected and, optionally, when.
 */
package com.galtafen.app.data

data class CouncilVoteResponse(
    val selectedOptionIds: List<String> = emptyList(),
    val respondedAt: String? = null,
)
