/*
 * Pairs one member's archive entry with their archived days, both defaulting when omitted.
 */
package com.galtafen.app.data

data class BoardArchiveUserResponse(
  val member: BoardArchiveMemberEntry = BoardArchiveMemberEntry(),
  val days: List<BoardArchiveUserDay> = emptyList(),
)
