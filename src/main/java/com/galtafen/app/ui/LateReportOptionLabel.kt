/*
 * Shows an option pair's second element as its label, while lateReportOptionClick sends the first.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun LateReportOptionLabel(option: Pair<String, String>) {
    Text(text = option.second)
}
