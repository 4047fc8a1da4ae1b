/*
 * Identifies who made a transaction; userId may be null, while the names default to empty strings.
 */
package com.galtafen.app.data

data class EconomyTransactionActor(
    val userId: Int? = null,
    val username: String = "",
    val displayName: String = "",
)
