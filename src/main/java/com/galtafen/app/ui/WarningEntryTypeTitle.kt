/*
 * Shows the content field's label, chosen from the entry-type state and updated on recomposition
 * when it changes.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class WarningEntryTypeTitle(
    private val createEntryType: MutableState<String>,
) {
    /**
     * Label of the content field, depending on the selected entry type.
     */
    @Composable
    operator fun invoke() {
        // Three known types get their own label; any other value, empty included, falls back to
        // the last one.
        val title = when (createEntryType.value) {
            "captain_report" -> "\u554f\u984c\u884c\u52d5\u306e\u5185\u5bb9"
            "supplement" -> "\u88dc\u8db3\u5185\u5bb9"
            "appeal" -> "\u7570\u8b70\u7533\u3057\u7acb\u3066\u5185\u5bb9"
            else -> "\u7533\u544a\u5185\u5bb9"
        }
        Text(title)
    }
}
