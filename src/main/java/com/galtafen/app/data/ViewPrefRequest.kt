/*
 * Pairs a required path string with a required zoom value.
 */
package com.galtafen.app.data

data class ViewPrefRequest(
    val path: String,
    val zoom: Double
)
