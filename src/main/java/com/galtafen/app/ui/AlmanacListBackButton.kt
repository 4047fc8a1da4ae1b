package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Navigation icon button that calls onBack when pressed.
 */
internal class AlmanacListBackButton(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack, content = `ComposableSingletons$GaltaFenModulesKt`.`lambda-87`)
    }
}
