/*
 * Bundles a handover view: an unread count plus member, ship-recipient, fleet-recipient and entry
 * lists, each defaulting to empty.
 */
package com.galtafen.app.data

data class BoardHandoverResponse(
    val unreadCount: Int = 0,
    val previousDutyMembers: List<BoardMemberSummary> = emptyList(),
    val shipRecipients: List<BoardRecipientOption> = emptyList(),
    val fleetRecipients: List<BoardRecipientOption> = emptyList(),
    val entries: List<BoardHandoverEntry> = emptyList(),
)
