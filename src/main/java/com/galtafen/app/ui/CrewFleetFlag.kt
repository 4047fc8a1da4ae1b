/*
 * Keeps a flag colour for each fleet, chosen from a fixed palette of eight and saved in shared
 * preferences under KEY_PREFIX plus the fleet id. read falls back to a hash-based default when
 * nothing is saved or the saved hex is not in the palette. A Compose state counter, raised by
 * choose and bump, is read inside read so that composables calling it recompose after a change.
 */
package com.galtafen.app.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object CrewFleetFlag {
    const val KEY_PREFIX = "galtafen:fleet-flag:"

    val COLORS = listOf(
        FleetFlagColor("#ff6b61", "紅"),
        FleetFlagColor("#ff9f43", "橙"),
        FleetFlagColor("#f0d57a", "金"),
        FleetFlagColor("#7ccf6b", "若草"),
        FleetFlagColor("#3fc7b0", "翡翠"),
        FleetFlagColor("#5cb8ff", "空"),
        FleetFlagColor("#a99bff", "藤"),
        FleetFlagColor("#ff8fc0", "桃"),
    )

    private var revisionState by mutableStateOf(0)

    val revision: Int get() = revisionState

    // FNV-1a hash of the fleet id picks a stable default colour
    fun defaultFor(fleetId: String): FleetFlagColor {
        var hash = 2166136261.toInt()
        for (ch in fleetId) { hash = hash xor ch.code; hash *= 16777619 }
        // Converting the wrapped 32-bit hash to unsigned before the modulo keeps the index in 0..7
        // even when the Int is negative, so the same id always lands on the same palette entry.
        return COLORS[(hash.toUInt() % COLORS.size.toUInt()).toInt()]
    }

    fun read(context: Context, fleetId: String): FleetFlagColor {
        // Reading the revision makes observing composables re-read after choose/bump
        revision
        val saved = context.getSharedPreferences("galtafen_user_prefs", Context.MODE_PRIVATE)
            .getString(KEY_PREFIX + fleetId, null)
        return COLORS.firstOrNull { it.hex == saved } ?: defaultFor(fleetId)
    }

    fun choose(context: Context, fleetId: String, flag: FleetFlagColor) {
        context.getSharedPreferences("galtafen_user_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PREFIX + fleetId, flag.hex)
            .apply()
        revisionState++
    }

    fun bump() { revisionState++ }
}
