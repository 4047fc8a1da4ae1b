/*
 * Composable that shows the given label as plain Text.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SectionLabelContent(
    private val label: String,
) {
  @Composable
  operator fun invoke() {
    Text(text=label)
  }
}
