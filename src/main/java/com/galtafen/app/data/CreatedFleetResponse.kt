/*
 * Response model whose fields default to empty or zero when absent.
 */
package com.galtafen.app.data

data class CreatedFleetResponse(
    val id: String = "",
    val name: String = "",
    val ownerId: Int = 0,
)
