/*
 * Pairs an optional resolved start page with an optional list of resolved favorites.
 */
package com.galtafen.app.data

data class NavigationPreferencesResponse(
    val startPage: NavigationResolvedTarget? = null,
    val favorites: List<NavigationResolvedTarget>? = null,
)
