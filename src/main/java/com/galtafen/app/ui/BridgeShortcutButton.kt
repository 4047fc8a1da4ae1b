package com.galtafen.app.ui

import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** One shortcut of a ship card's button row (quarters): the label opens its module. */
@Composable
internal fun BridgeShortcutButton(label: String, onClick: () -> Unit) {
    FilledTonalButton(onClick = onClick) {
        Text(label)
    }
}
