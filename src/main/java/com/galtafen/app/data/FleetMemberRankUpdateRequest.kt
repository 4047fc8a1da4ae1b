/*
 * Wraps a single rank string, which has no default and must be supplied.
 */
package com.galtafen.app.data

data class FleetMemberRankUpdateRequest(
    val rank: String,
)
