package com.galtafen.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Shared count for the Page favorite bars, held as Compose snapshot state so changes are
 * observable without extra plumbing.
 */
internal object PageFavoriteBars {
    /**
     * As snapshot state, writing count recomposes every composable that reads it.
     */
    var count by mutableIntStateOf(0)
}
