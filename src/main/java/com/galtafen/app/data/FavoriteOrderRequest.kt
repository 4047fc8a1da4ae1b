/*
 * Carries a list of favorite ids as an ordering request.
 */
package com.galtafen.app.data

data class FavoriteOrderRequest(
    val ids: List<String>,
)
