package com.galtafen.app.ui.theme

/** Day / Night / Auto theme choice. */
enum class CrewThemeMode(val key: String, val label: String, val icon: String) {
    /**
     * Declaration order fixes each entry's ordinal: Auto, Day, Night.
     */
    Auto("auto", "自動", "◐"),
    Day("day", "昼", "☀"),
    Night("night", "夜", "☾"),
}
