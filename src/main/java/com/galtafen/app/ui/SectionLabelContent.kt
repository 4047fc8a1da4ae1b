package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label is fixed at construction; another label needs a new instance.
 */
internal class SectionLabelContent(
    private val label: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Text(text=label)
  }
}
