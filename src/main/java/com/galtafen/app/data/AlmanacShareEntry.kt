/*
 * One shared item: kind defaults to "event", and the other fields default to empty.
 */
package com.galtafen.app.data

data class AlmanacShareEntry(
    val key: String = "",
    val kind: String = "event",
    val title: String = "",
    val summary: String = "",
    val lines: List<String> = emptyList()
)
