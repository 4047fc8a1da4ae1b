package com.galtafen.app.ui.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalTime

/**
 * The user's theme choice plus an observable "is Night active right now".
 *
 * Three modes: Night is always on, Day is always off, and Auto turns Night on
 * when the device is in dark mode or between 19:00 and 05:00. The chosen mode
 * is saved in shared preferences on the device.
 *
 * [CrewNightTokens] holds the night colours. Auto needs live inputs (system
 * mode, hour of day), which [GaltaFenTheme] feeds in.
 */
object CrewNight {

    /**
     * Renaming either constant orphans saved choices, and the next load falls back to Auto.
     */
    const val PREFS = "galtafen_user_prefs"
    const val THEME_KEY = "galtafen:theme"
    /**
     * Set once per process, so a later load call cannot overwrite a mode already set by choose.
     */
    private var loaded = false

    /**
     * Auto until load reads the saved value.
     */
    var mode by mutableStateOf(CrewThemeMode.Auto)
        private set

    /** Device dark-theme setting — published by [GaltaFenTheme] each recomposition. */
    var systemDark by mutableStateOf(false)

    /** Hour of day, re-published by [GaltaFenTheme] so the night hours roll over. */
    var hour by mutableIntStateOf(LocalTime.now().hour)

    /** True when the night palette should be on. */
    val active: Boolean
        get() = when (mode) {
            CrewThemeMode.Night -> true
            CrewThemeMode.Day -> false
            // Night from 19:00 until 05:00.
            CrewThemeMode.Auto -> systemDark || hour >= 19 || hour < 5
        }

    /** Read the saved mode once, then refresh the system dark setting and the hour. */
    fun load(context: Context) {
        if (!loaded) {
            loaded = true
            val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(THEME_KEY, null)
            // A missing or unknown saved key gives Auto.
            mode = CrewThemeMode.entries.firstOrNull { it.key == saved } ?: CrewThemeMode.Auto
        }
        // Read directly so that active is correct before GaltaFenTheme's first SideEffect runs.
        systemDark = (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        hour = LocalTime.now().hour
    }

    /** Apply and persist the user's choice. */
    fun choose(context: Context, next: CrewThemeMode) {
        // The state changes at once. apply() writes the preference in the background.
        mode = next
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(THEME_KEY, next.key)
            .apply()
    }

    /**
     * Apply a theme key taken from the user's account; null or unrecognized
     * keys are ignored.
     */
    fun applyFromAccount(context: Context, key: String?) {
        val next = CrewThemeMode.entries.firstOrNull { it.key == key } ?: return
        // The same mode is not written again.
        if (next != mode) choose(context, next)
    }
}
