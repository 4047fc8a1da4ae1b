package com.galtafen.app.ui

/** A nav shortcut: short slot label, full name, route. */
data class NavShortcut(
    val slotLabel: String,
    val label: String,
    val route: String,
)
