/*
 * Renders a back-arrow icon button that invokes the supplied callback when clicked.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class LogbookArchiveIndexBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    fun Content() {
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) },
        )
    }
}
