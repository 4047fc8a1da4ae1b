/*
 * Pairs a mission id with an action that, unlike the other request types, has no default.
 */
package com.galtafen.app.data

data class MissionStatusRequest(
    val action: String,
    val missionId: String
)
