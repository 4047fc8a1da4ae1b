/*
 * A back-arrow icon button that calls the supplied callback when tapped. Its content description
 * "戻る" serves as the accessibility label.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AlmanacListBackButton(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "戻る") }
    }
}
