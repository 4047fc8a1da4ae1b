/*
 * Turns an (index, favorite) key function into an index-only one via items[index].
 */
package com.galtafen.app.ui

internal class FavoritesKeyLambda(
    private val key: (Int, CrewFavorite) -> Any,
    private val items: List<CrewFavorite>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val favorite = items[index]
        return key(index, favorite)
    }
}
