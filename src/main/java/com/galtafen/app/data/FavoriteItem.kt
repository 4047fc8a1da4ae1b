/*
 * Describes one favorite; every field has a default, and icon, createdAt and isStart may be null.
 */
package com.galtafen.app.data

data class FavoriteItem(
    val id: String = "",
    val path: String = "",
    val label: String = "",
    val icon: String? = null,
    val sortOrder: Int = 0,
    val createdAt: String? = null,
    val isStart: Boolean? = null,
)
