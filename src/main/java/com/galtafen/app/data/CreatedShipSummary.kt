/*
 * Ship summary model whose fields all have defaults, with createdAt nullable.
 */
package com.galtafen.app.data

data class CreatedShipSummary(
    val id: String = "",
    val name: String = "",
    val createdByUserId: Int = 0,
    val createdAt: String? = null,
)
