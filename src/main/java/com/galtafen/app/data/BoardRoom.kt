/*
 * Names a room whose type defaults to "work"; position and size stay null unless given.
 */
package com.galtafen.app.data

data class BoardRoom(
    val id: String = "",
    val name: String = "",
    val type: String = "work",
    val x: Double? = null,
    val y: Double? = null,
    val w: Double? = null,
    val h: Double? = null
)
