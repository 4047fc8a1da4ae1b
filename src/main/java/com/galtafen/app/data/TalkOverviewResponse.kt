/*
 * Groups current and deleted rooms, three member lists, the viewer's id and flags, and names;
 * every field has a default, so absent values become empty, zero or false.
 */
package com.galtafen.app.data

data class TalkOverviewResponse(
    val rooms: List<TalkRoomSummary> = emptyList(),
    val deletedRooms: List<TalkRoomSummary> = emptyList(),
    val shipMembers: List<TalkMemberSummary> = emptyList(),
    val fleetMembers: List<TalkMemberSummary> = emptyList(),
    val allMembers: List<TalkMemberSummary> = emptyList(),
    val currentUserId: Int = 0,
    val isCaptainClass: Boolean = false,
    val canManageChat: Boolean = false,
    val fleetName: String = "",
    val shipName: String = "",
    val shipPolicy: Map<String, Any>? = null,
    val shiftAttributeOptions: List<String> = emptyList(),
)
