/*
 * One process-wide Compose state flag, false at start; composables reading it recompose when it
 * changes.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** カレンダー起動時の演出の予約。 */
object CrewCalendarFocus {
    var pending by mutableStateOf(false)
}
