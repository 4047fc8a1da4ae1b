package com.galtafen.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the current Page's favorite state; null = no favorite row. Read as a Compose
 * snapshot state so readers track the live value.
 */
internal object PageFavoriteHolder {
    /**
     * Null hides the favorite row, and assigning a new instance recomposes readers.
     */
    var state by mutableStateOf<PageFavoriteState?>(null)

    /** The page's bar has left: no favorite row until the next page sets its state. */
    fun clear() {
        state = null
    }
}
