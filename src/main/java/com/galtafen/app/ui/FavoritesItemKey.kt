/*
 * Lazy-list key selector that ignores position and keys each favorite by its id.
 */
package com.galtafen.app.ui

internal object FavoritesItemKey : (Int, CrewFavorite) -> Any {
    override fun invoke(
        ignoredIndex: Int,
        item: CrewFavorite,
    ): Any = item.id
}
