/*
 * Holds a generic action result with two status flags that default to false, plus optional message
 * and ID fields.
 */
package com.galtafen.app.data

data class BasicActionResponse(
    val success: Boolean = false,
    val ok: Boolean = false,
    val message: String? = null,
    val missionId: String? = null,
    val voteId: String? = null,
    val submissionId: String? = null
)
