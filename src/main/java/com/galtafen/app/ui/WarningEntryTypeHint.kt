/*
 * Shows the content field's placeholder text, reading the entry-type state so the hint recomposes
 * whenever that value changes.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class WarningEntryTypeHint(
    private val createEntryType: MutableState<String>,
) {
    /**
     * Placeholder hint of the content field, depending on the selected entry type.
     */
    @Composable
    operator fun invoke() {
        // Only an exact match on "captain_report" selects the first hint; every other value,
        // including an empty or unknown type, gets the second.
        Text(
            if (createEntryType.value == "captain_report") {
                "\u8239\u9577\u8996\u70b9\u3067\u3001\u4e8b\u5b9f\u7d4c\u904e\u3092\u305d\u306e\u307e\u307e\u8a18\u5165\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u3042\u3068\u3067 ShiShi \u304c\u8aad\u307f\u3084\u3059\u304f\u6574\u3048\u307e\u3059\u3002"
            } else {
                "\u4e8b\u5b9f\u30d9\u30fc\u30b9\u3067\u8a18\u5165\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
            },
        )
    }
}
