/*
 * Holds a username and display name, both empty strings by default.
 */
package com.galtafen.app.data

data class LateReportViewer(
    val username: String = "",
    val displayName: String = ""
)
