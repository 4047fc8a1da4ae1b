package com.galtafen.app.ui

import com.galtafen.app.data.BoardArchiveDayEntry

// Item key for the day list: the day's key.
internal object BoardArchiveDayKey : (BoardArchiveDayEntry) -> Any {
    /**
     * dayKey must be unique across days, or the list keys would collide.
     */
    override fun invoke(day: BoardArchiveDayEntry): Any = day.dayKey
}
