package com.galtafen.app.ui

/** A page that can be added as a favorite. */
internal data class FavoriteCandidate(
    val route: String,
    val label: String,
    val detail: String,
    val webPath: String?
)
