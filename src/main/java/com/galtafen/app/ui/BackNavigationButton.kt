/*
 * A back-arrow icon button that calls the given onBack callback when tapped.
 */
package com.galtafen.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun BackNavigationButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Text("←")
    }
}
