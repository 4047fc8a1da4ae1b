/*
 * Adapts the home's favorites and shortcut lists to HomeFavoritesStrip as one lazy list item. The
 * strip's three open actions all go through the single onOpenRoute callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * ホーム: お気に入りの列（HomeFavoritesStrip）。
 */
internal class HomeFavoritesItem(
    private val favorites: List<CrewFavorite>,
    private val navShortcuts: List<NavShortcut>,
    private val onOpenRoute: (String) -> Unit,
    private val onRemoveFavorite: (CrewFavorite) -> Unit,
    private val onRenameFavorite: (CrewFavorite, String) -> Unit,
    private val onMoveFavoriteUp: (CrewFavorite) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A favorite opens its own route, and a shortcut passes its route through as it is. Mypage
        // opens the route that webPageRoute builds from "/mypage". Remove, rename and move-up go
        // straight to the caller.
        HomeFavoritesStrip(
            favorites = favorites,
            shortcuts = navShortcuts,
            onOpenFavorite = { onOpenRoute(it.route) },
            onOpenShortcutRoute = onOpenRoute,
            onRemoveFavorite = onRemoveFavorite,
            onRenameFavorite = onRenameFavorite,
            onMoveFavoriteUp = onMoveFavoriteUp,
            onOpenMypage = { onOpenRoute(webPageRoute("/mypage")) },
        )
    }
}
