/*
 * Pairs a required action string with an optional id that defaults to null.
 */
package com.galtafen.app.data

data class NotificationPatchRequest(
    val action: String,
    val id: String? = null
)
