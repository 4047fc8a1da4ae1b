/*
 * Favorite flags and add, rename and remove callbacks that PageFavoriteHolder holds for the
 * current page.
 */
package com.galtafen.app.ui

internal class PageFavoriteState(
    val canFavorite: Boolean,
    val isFavorite: Boolean,
    val onAdd: () -> Unit,
    val onRename: () -> Unit,
    val onRemove: () -> Unit,
)
