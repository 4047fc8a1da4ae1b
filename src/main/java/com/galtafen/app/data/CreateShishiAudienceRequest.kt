/*
 * Request body carrying a ship id and a date, both as plain strings.
 */
package com.galtafen.app.data

data class CreateShishiAudienceRequest(
    val shipId: String,
    val date: String,
)
