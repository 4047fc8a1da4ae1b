/*
 * Carries mission progress content. Every field must be supplied, including action, which has no
 * default.
 */
package com.galtafen.app.data

data class MissionProgressRequest(
    val action: String,
    val missionId: String,
    val content: String
)
