/*
 * Pairs a ship id and action string with optional fields that all default to null.
 */
package com.galtafen.app.data

data class TalkOverviewActionRequest(
    val shipId: String,
    val action: String,
    val targetUserId: Int? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val userIds: List<Int>? = null,
)
