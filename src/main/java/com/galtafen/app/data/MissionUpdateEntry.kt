/*
 * Describes one update on a mission; createdAt may be null, while the other fields default to
 * empty strings.
 */
package com.galtafen.app.data

data class MissionUpdateEntry(
    val id: String = "",
    val authorUsername: String = "",
    val updateType: String = "",
    val content: String = "",
    val createdAt: String? = null
)
