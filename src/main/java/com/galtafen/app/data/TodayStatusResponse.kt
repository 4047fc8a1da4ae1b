/*
 * Wraps a nullable list of status items, so an absent list and an empty list stay distinct.
 */
package com.galtafen.app.data

data class TodayStatusResponse(
    val items: List<TodayStatusItem>? = null
)
