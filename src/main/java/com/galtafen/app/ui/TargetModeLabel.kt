/*
 * Renders a target mode option as a text showing its label, used as chip label content.
 */
package com.galtafen.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TargetModeLabel(
    private val option: LabeledOption,
) {
    @Composable
    operator fun invoke() {
        Text(option.label)
    }
}
