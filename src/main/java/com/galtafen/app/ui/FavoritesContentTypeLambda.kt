package com.galtafen.app.ui

internal class FavoritesContentTypeLambda(
    private val items: List<CrewFavorite>,
) : (Int) -> Any? {
    // All favorite rows share the default (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws on an index outside items, the same as the key lambda.
        items[index]
        return null
    }
}
