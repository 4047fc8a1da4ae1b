/*
 * Composable that renders the title given at construction as a single Text element.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ChronicleArchiveTitleLabel(
    private val title: String
) {
    @Composable
    operator fun invoke() {
        Text(text = title)
    }
}
