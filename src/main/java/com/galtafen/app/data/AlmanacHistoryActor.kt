/*
 * Identifies a user by numeric id and names, each defaulting to zero or empty.
 */
package com.galtafen.app.data

data class AlmanacHistoryActor(
    val userId: Int = 0,
    val username: String = "",
    val displayName: String = "",
)
