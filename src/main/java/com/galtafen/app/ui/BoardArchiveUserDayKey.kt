/*
 * Extracts the dayKey from an archived day and reads nothing else from it.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.BoardArchiveUserDay

object BoardArchiveUserDayKey : Function1<BoardArchiveUserDay, Any?> {
    override fun invoke(day: BoardArchiveUserDay): Any? = day.dayKey
}
