/*
 * Holds a notice's title and message, both empty by default.
 */
package com.galtafen.app.data

data class DailyReportNotice(
    val title: String = "",
    val message: String = ""
)
