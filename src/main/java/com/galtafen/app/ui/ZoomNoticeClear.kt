/*
 * Clears a non-null notice after 2.2 seconds; a null notice returns at once.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun zoomNoticeClear(notice: MutableState<String?>) {
    if (notice.value == null) return
    delay(2_200)
    notice.value = null
}
