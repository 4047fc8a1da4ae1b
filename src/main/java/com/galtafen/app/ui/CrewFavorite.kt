package com.galtafen.app.ui

/** 端末内に保存するお気に入りの航路。 */
data class CrewFavorite(
    val id: String = "",
    val route: String = "",
    val label: String = "",
    val detail: String = "",
    val webPath: String? = null,
    val addedAt: Long = 0L,
    val serverId: String? = null,
    val isStart: Boolean = false,
)
