/*
 * Saves, reads and deletes a float zoom for each user and path in app-private shared preferences.
 */
package com.galtafen.app.ui

import android.content.Context

class ViewZoomStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("galtafen_view_zoom", Context.MODE_PRIVATE)

    fun get(userKey: String, path: String): Float? {
        val key = "$userKey::$path"
        // Checking first lets a missing entry return null instead of the 1f fallback.
        if (!prefs.contains(key)) return null
        return prefs.getFloat(key, 1f)
    }

    fun put(userKey: String, path: String, zoom: Float) {
        prefs.edit().putFloat("$userKey::$path", zoom).apply()
    }

    fun remove(userKey: String, path: String) {
        prefs.edit().remove("$userKey::$path").apply()
    }
}
