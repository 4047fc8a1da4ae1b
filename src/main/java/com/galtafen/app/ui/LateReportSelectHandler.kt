/*
 * Builds a callback that stores the chosen report type in reportType.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

fun lateReportSelectHandler(reportType: MutableState<String>, toUsername: MutableState<String>): (String) -> Unit = {
    reportType.value = it
    if (it != "salute") {
        toUsername.value = ""
    }
}
