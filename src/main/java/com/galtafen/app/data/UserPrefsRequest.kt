/*
 * Holds one required map of string keys to string values.
 */
package com.galtafen.app.data

data class UserPrefsRequest(
    val prefs: Map<String, String>
)
