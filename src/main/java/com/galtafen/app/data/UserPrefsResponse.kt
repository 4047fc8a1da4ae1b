/*
 * Holds an optional string map and an optional update time string.
 */
package com.galtafen.app.data

data class UserPrefsResponse(
    val prefs: Map<String, String>? = null,
    val updatedAt: String? = null
)
