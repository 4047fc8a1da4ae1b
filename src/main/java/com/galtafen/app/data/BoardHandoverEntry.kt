/*
 * Describes one user's handover: identity and avatar, update time, its items, whom it targets, and
 * unread and edit flags. targetMode defaults to "none" with empty target ids and labels. Avatar
 * and updatedAt may be null; the flags default to false.
 */
package com.galtafen.app.data

data class BoardHandoverEntry(
  val userId: Int = 0,
  val username: String = "",
  val displayName: String = "",
  val avatar: Map<String, Any?>? = null,
  val updatedAt: String? = null,
  val items: List<BoardHandoverItem> = emptyList(),
  val targetMode: String = "none",
  val targetUserIds: List<Int> = emptyList(),
  val targetLabels: List<String> = emptyList(),
  val unread: Boolean = false,
  val canEdit: Boolean = false,
  val canEditTargets: Boolean = false,
)
